#!/usr/bin/env python3
"""Stand-in for the app's own backend, for local runs and tests: the REST API that
server/service/ServerService.kt calls (base .../app/v3/), the multiplayer room API of
WebSocketGenerator.kt (rooms, rooms/join, rooms/upload, rooms/snapshot) and the room socket.
It is not the real service: it keeps its own data (seed.py on a fresh data dir, then what it is
sent) in DATA/db.json and uploaded files in DATA/files, and serves those files and generated
placeholder PNGs itself. Python 3.11 standard library only; binds 127.0.0.1.

  python3 stubs/backend/server.py --port 8787 --https-port 8788 --data /tmp/backend-data

HTTP and HTTPS (self-signed cert made with the openssl CLI into DATA/cert.pem) serve the same
routes; file URLs it hands out point at the HTTPS port (two of the app's downloaders cast to
HttpsURLConnection). DATA/server.json holds the bases and the cert path."""

import argparse
import base64
import hashlib
import json
import os
import re
import secrets
import shutil
import socket
import ssl
import struct
import subprocess
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

sys.dont_write_bytecode = True  # no __pycache__ beside the sources
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import seed  # noqa: E402

TOKEN_TTL = 30 * 86400
WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
MP_VERSION = (1, 1, 0)
HOST = "127.0.0.1"  # loopback only


def now_iso():
    return seed.iso(time.time())


def hash_password(password, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt, hashlib.pbkdf2_hmac("sha256", password.encode(), salt.encode(), 20000).hex()


class ApiError(Exception):
    def __init__(self, status, code, message, field=None):
        super().__init__(message)
        self.status, self.code, self.message, self.field = status, code, message, field

    def body(self):
        inner = {"message": self.message, "code": self.code, "localized_message": self.message,
                 "validation_errors": [{"field": self.field, "message": self.message,
                                        "localized_message": self.message}] if self.field else []}
        return {"error": {"message": self.message, "code": self.code, "error": inner}}


def not_found(what):
    return ApiError(404, 104000, "%s not found" % what)


def invalid(field, message):
    return ApiError(422, 109000, message, field)


def unauthorised(message="Authorization required"):
    return ApiError(401, 108000, message)


class Raw:
    """A reply that is not JSON (the app reads it with the scalars converter)."""

    def __init__(self, text, ctype="text/plain; charset=utf-8"):
        self.data, self.ctype = text.encode(), ctype


# ---------------------------------------------------------------------------------------------
# storage

class Store:
    def __init__(self, data_dir):
        self.dir = data_dir
        self.path = os.path.join(data_dir, "db.json")
        self.files_dir = os.path.join(data_dir, "files")
        os.makedirs(self.files_dir, exist_ok=True)
        self.lock = threading.RLock()
        if os.path.exists(self.path):
            with open(self.path) as f:
                self.db = json.load(f)
        else:
            self.db = seed.build(hash_password)
            self.save()

    def save(self):
        tmp = self.path + ".tmp"
        with open(tmp, "w") as f:
            json.dump(self.db, f)
        os.replace(tmp, self.path)

    def next_id(self, kind):
        self.db["seq"][kind] = self.db["seq"].get(kind, 100) + 1
        return self.db["seq"][kind]

    def __getitem__(self, name):
        return self.db[name]

    def get(self, table, key, what):
        row = self.db[table].get(str(key))
        if row is None or row.get("deleted"):
            raise not_found(what)
        return row

    def put_file(self, data, filename, ctype, owner):
        fid = self.next_id("file")
        ext = os.path.splitext(filename or "")[1][:10] or ".bin"
        name = "%d-%s%s" % (fid, secrets.token_hex(4), re.sub(r"[^A-Za-z0-9.]", "", ext))
        with open(os.path.join(self.files_dir, name), "wb") as f:
            f.write(data)
        row = {"id": fid, "name": name, "path": "/files/" + name, "original_name": filename,
               "content_type": ctype or "application/octet-stream", "size": len(data), "owner": owner,
               "created_at": now_iso()}
        self.db["files"][name] = row
        return row


# ---------------------------------------------------------------------------------------------
# placeholder images

def png(width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    raw = zlib.compress(row * height, 9)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


def placeholder(label, width=256, height=256):
    digest = hashlib.md5(label.encode()).digest()
    return png(width, height, (80 + digest[0] % 160, 80 + digest[1] % 160, 80 + digest[2] % 160))


# ---------------------------------------------------------------------------------------------
# request context

class Req:
    def __init__(self, app, method, path, query, headers, body):
        self.app, self.s, self.method, self.path, self.query, self.headers, self.body = \
            app, app.store, method, path, query, headers, body
        self._json = None
        self.user = None
        self.install = headers.get("X-App") or None
        token = (headers.get("Authorization") or "").strip()
        if token.lower().startswith("bearer "):
            token = token[7:].strip()
        self.token = token or None
        if self.token:
            sess = self.s["tokens"].get(self.token)
            if not sess or sess["expire_at"] < time.time():
                raise unauthorised("Unknown or expired token")
            user = self.s["users"].get(str(sess["user_id"]))
            if user is None or user.get("deleted"):
                raise ApiError(401, 108002, "Account deleted")
            if user.get("banned"):
                raise ApiError(401, 108001, "Account banned")
            self.user = user

    def q(self, name, default=None):
        vals = self.query.get(name)
        return vals[0] if vals else default

    def qint(self, name, default):
        try:
            return int(self.q(name, default))
        except (TypeError, ValueError):
            raise invalid(name, "%s must be a number" % name)

    def json(self):
        if self._json is None:
            try:
                self._json = self.app.to_paths(json.loads(self.body.decode() or "null"))
            except (ValueError, UnicodeDecodeError):
                raise ApiError(400, 100000, "Invalid JSON in the request")
        return self._json

    def obj(self):
        body = self.json()
        if not isinstance(body, dict):
            raise ApiError(400, 100000, "A JSON object is expected")
        return body

    def need_user(self):
        if self.user is None:
            raise unauthorised()
        return self.user

    @property
    def uid(self):
        return self.user["id"] if self.user else None

    def liker(self):
        """Who a like is kept for: the user, else the install token."""
        if self.user:
            return "u%d" % self.user["id"]
        if self.install:
            return "i" + self.install
        raise unauthorised()

    def parts(self):
        ctype = self.headers.get("Content-Type", "")
        m = re.search(r'boundary="?([^";]+)"?', ctype)
        if "multipart/" not in ctype or not m:
            raise ApiError(415, 111000, "multipart/form-data expected")
        out = []
        for chunk in self.body.split(b"--" + m.group(1).encode())[1:]:
            if chunk.startswith(b"--"):
                break
            head, _, data = chunk.lstrip(b"\r\n").partition(b"\r\n\r\n")
            hdrs = {}
            for line in head.decode("utf-8", "replace").split("\r\n"):
                k, _, v = line.partition(":")
                hdrs[k.strip().lower()] = v.strip()
            disp = hdrs.get("content-disposition", "")
            name = re.search(r'\bname="([^"]*)"', disp)
            fname = re.search(r'filename="([^"]*)"', disp)
            out.append({"name": name.group(1) if name else "", "filename": fname.group(1) if fname else None,
                        "content_type": hdrs.get("content-type"),
                        "data": data[:-2] if data.endswith(b"\r\n") else data})
        return out


ROUTES = []


def route(method, pattern):
    segs = pattern.split("/")
    rx = re.compile("^" + "/".join("(?P<%s>[^/]+)" % s[1:-1] if s.startswith("{") else re.escape(s)
                                   for s in segs) + "$")
    lits = sum(1 for s in segs if not s.startswith("{"))

    def deco(fn):
        ROUTES.append((method, rx, lits, fn))
        return fn
    return deco


# ---------------------------------------------------------------------------------------------
# JSON views (field names as the app's Gson models read them)

def page(req, items, default_limit=10):
    limit, offset = req.qint("limit", default_limit), max(req.qint("offset", 0), 0)
    return {"meta_data": {"total": len(items), "limit": limit, "offset": offset},
            "data": items[offset:] if limit < 0 else items[offset:offset + limit]}


def sort_rows(rows, sort, default="-created_at"):
    sort = sort or default
    key = sort.lstrip("-+")
    key = "likes_count" if key == "likes" else key  # the app's "likes" (Most liked) is the rows' likes_count
    return sorted(rows, key=lambda r: (r.get(key) is None, r.get(key) if r.get(key) is not None else 0),
                  reverse=sort.startswith("-"))


def live(rows):
    return [r for r in rows if not r.get("deleted")]


def is_following(s, a, b):
    return a is not None and [a, b] in s["follows"]


def author(req, uid):
    u = req.s["users"].get(str(uid))
    if u is None:
        return None
    return {"id": u["id"], "username": u["username"], "name": u["name"], "picture": u.get("picture"),
            "access_level": u.get("access_level", 0), "is_verified": u.get("is_verified", False),
            "is_followed": is_following(req.s, req.uid, u["id"])}


USER_PUBLIC = ("id", "name", "username", "bio", "user_url", "share_link", "picture", "background_image_url",
               "wallet_address", "created_at", "updated_at", "access_level", "is_verified", "growth_plan",
               "activity_score", "stars")


def user_view(req, u, private=False):
    d = {k: u.get(k) for k in USER_PUBLIC}
    d["is_followed"] = is_following(req.s, req.uid, u["id"])
    d["is_follower"] = is_following(req.s, u["id"], req.uid)
    d["entries"] = [entry_view(req, e) for e in
                    sort_rows([e for e in live(req.s["entries"].values()) if e["author_id"] == u["id"]], None)[:10]]
    if private:
        d.update(email=u.get("email"), unsubscribed=u.get("unsubscribed"), platform=u.get("platform"),
                 token=req.token, sessions=[{"jid": hashlib.sha1(t.encode()).hexdigest()[:12]}
                                            for t, v in req.s["tokens"].items()
                                            if v["user_id"] == u["id"] and v.get("headset")])
    return d


def media_view(m):
    return {k: m.get(k) for k in ("id", "author_id", "sketch_id", "lesson_id", "project_id", "challenge_contest_id",
                                  "url", "image_url", "thumb_url", "duration", "type", "created_timestamp",
                                  "updated_timestamp", "created_at", "updated_at")}


def entry_view(req, e):
    c = req.s["contests"].get(str(e["contest_id"])) or {}
    media = [media_view(req.s["media"][str(i)]) for i in e.get("media_ids", []) if str(i) in req.s["media"]]
    d = {k: e.get(k) for k in ("id", "contest_id", "media_ids", "likes_count", "views_count", "sort_position",
                               "created_at", "updated_at", "market_url", "winner", "challenge_winner", "contract",
                               "share_link", "title", "description", "price_set_str", "tags_string", "marketplaces")}
    d.update(contest_name=c.get("name"), author=author(req, e["author_id"]), media=media,
             is_liked=liked(req, e))
    return d


def liked(req, row):
    key = ("u%d" % req.uid) if req.user else ("i" + req.install if req.install else None)
    return key in row.get("likers", [])


def translated(value, lang):
    if isinstance(value, dict):
        return value.get(lang) or value.get("en") or next(iter(value.values()), None)
    return value


CONTEST_FIELDS = ("id", "access_level", "analytics_name", "background_image_color", "background_image_url",
                  "contest_type", "created_at", "ends_at", "is_challenge", "likes_count", "media_types",
                  "project_file_url", "share_url", "sort_position", "starts_at", "template_thumb_url", "template_url",
                  "theme_ids", "tool_set", "updated_at", "views_count")


def contest_view(req, c, with_entries=10, sort=None):
    # list rows carry their first entries too: the app stores them as the contest's previews
    lang = req.q("lang", "en")
    d = {k: c.get(k) for k in CONTEST_FIELDS}
    entries = [e for e in live(req.s["entries"].values()) if e["contest_id"] == c["id"]]
    d.update(name=translated(c.get("name"), lang), description=translated(c.get("description"), lang),
             author=author(req, c["author_id"]) if c.get("author_id") else None, is_liked=liked(req, c),
             participants_count=len({e["author_id"] for e in entries}),
             entries=[entry_view(req, e) for e in sort_rows(entries, sort)[:with_entries]] if with_entries else None)
    return d


def collection_view(req, c, entries_page=None):
    d = {k: c.get(k) for k in ("id", "sort_position", "title", "description", "picture_url", "author_id",
                               "entry_ids", "deleted", "created_at", "updated_at")}
    d["author"] = author(req, c["author_id"])
    ents = [req.s["entries"][str(i)] for i in c["entry_ids"] if str(i) in req.s["entries"]]
    ents = [entry_view(req, e) for e in live(ents)]
    d["entries"] = ents if entries_page is None else entries_page(ents)
    return d


def collab_result_view(req, r):
    c = req.s["contests"].get(str(r["contest_id"])) or {}
    ids = r.get("artwork_ids") or []
    authors = []
    for i in ids:
        e = req.s["entries"].get(str(i))
        if e and e["author_id"] not in [a["id"] for a in authors]:
            authors.append(author(req, e["author_id"]))
    d = {k: r.get(k) for k in ("id", "contest_id", "artwork_ids", "author_id", "views", "likes", "video_url",
                               "image_url", "share_url", "created_at", "updated_at", "position")}
    d.update(contest_name=translated(c.get("name"), req.q("lang", "en")), authors=authors,
             author=author(req, r["author_id"]), is_liked=liked(req, r))
    return d


def room_view(req, r):
    d = {k: r.get(k) for k in ("id", "host_id", "name", "description", "size", "type", "users", "users_history",
                               "state", "preview_image", "preview_thumb_image", "price", "events_count",
                               "created_at", "max_role", "node_key", "host")}
    d["users_count"] = len(r.get("users") or [])
    d["is_liked"] = liked(req, r)
    return d


def like(req, row, on, count_key="likes_count"):
    key = req.liker()
    likers = row.setdefault("likers", [])
    if on and key not in likers:
        likers.append(key)
        row[count_key] = row.get(count_key, 0) + 1
    elif not on and key in likers:
        likers.remove(key)
        row[count_key] = max(row.get(count_key, 0) - 1, 0)
    return on


def notify(s, user_id, ntype, title, body, image=None, payload=None, target=None):
    if user_id is None:
        return
    # target: what the inbox opens on a tap (an entry, a contest or a user)
    s["notifications"].append({"id": s.next_id("notification"), "user_id": user_id, "type": ntype, "title": title,
                               "body": body, "image_url": image, "payload": payload or {}, "target": target,
                               "seen": False, "created_at": now_iso()})


def need(body, field, message=None):
    value = body.get(field)
    if value is None or (isinstance(value, str) and not value.strip()):
        raise invalid(field, message or "%s must not be empty" % field)
    return value.strip() if isinstance(value, str) else value


def int_id(value, what="id"):
    try:
        return int(value)
    except (TypeError, ValueError):
        raise ApiError(400, 101000, "Invalid %s in the URL" % what)


EMAIL_RX = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
USERNAME_RX = re.compile(r"^[a-z0-9_.]{3,30}$")

# ---------------------------------------------------------------------------------------------
# install token and accounts


def new_tokens(s, user_id):
    token, refresh = secrets.token_urlsafe(24), secrets.token_urlsafe(24)
    expire = int(time.time()) + TOKEN_TTL
    s["tokens"][token] = {"user_id": user_id, "expire_at": expire, "refresh_token": refresh}
    s["refresh"][refresh] = token
    return {"token": token, "refresh_token": refresh, "expire_at": expire}


@route("GET", "dauth")
def get_install_token(req):
    # a host without the app's native library has neither id (BaseApplication.readInstallIds): the install is then
    # keyed by its installation_uuid alone; one id without the other is invalid
    for field in ("app_id", "app_secret"):
        if not req.q(field) and (req.q("app_id") or req.q("app_secret")):
            raise invalid(field, "%s must not be empty" % field)
    uuid = req.q("installation_uuid")
    for token, inst in req.s["installs"].items():
        if uuid and inst.get("installation_uuid") == uuid and inst["app_id"] == req.q("app_id", ""):
            return {"data": {"token": token, "refresh_token": None, "expire_at": inst["expire_at"]}}
    token = "inst_" + secrets.token_urlsafe(24)
    expire = int(time.time()) + 365 * 86400
    req.s["installs"][token] = {"app_id": req.q("app_id", ""), "installation_uuid": uuid, "lang": req.q("lang"),
                                "expire_at": expire, "created_at": now_iso()}
    return {"data": {"token": token, "refresh_token": None, "expire_at": expire}}


def create_user(s, email, name, password):
    if any(u.get("email") == email and not u.get("deleted") for u in s["users"].values()):
        raise ApiError(409, 105001, "This email is already registered", None)
    uid = s.next_id("user")
    base = re.sub(r"[^a-z0-9_]", "", (email.split("@")[0] if email else name).lower()) or "user"
    username, n = base[:24], 1
    while any(u["username"] == username for u in s["users"].values()):
        n += 1
        username = "%s%d" % (base[:24], n)
    salt, pw = hash_password(password) if password else (None, None)
    t = now_iso()
    u = {"id": uid, "name": name, "username": username, "bio": None, "user_url": None,
         "share_link": "/u/" + username, "email": email, "salt": salt, "password_hash": pw, "platform": 1,
         "picture": None, "background_image_url": None, "wallet_address": None, "created_at": t, "updated_at": t,
         "unsubscribed": False, "access_level": 0, "is_verified": False, "stars": 0,
         "growth_plan": {"unit_id": 1, "step_id": 1, "task_id": 1, "game_level_id": 1},
         "activity_score": dict.fromkeys(("app_open", "ar_project_finish", "artwork_like",
                                          "artwork_publish_in_challenge", "artwork_view", "canvas_project_finish",
                                          "plan_step_finish", "total"), 0),
         "deleted": False, "banned": False}
    s["users"][str(uid)] = u
    return u


@route("POST", "mobile/accounts/register")
def register(req):
    b = req.obj()
    email = need(b, "email").lower()
    if not EMAIL_RX.match(email):
        raise invalid("email", "The email address is not valid")
    name = need(b, "name")
    password = b.get("password") or ""
    if len(password) < 6:
        raise invalid("password", "The password must be at least 6 characters long")
    u = create_user(req.s, email, name, password)
    tok = new_tokens(req.s, u["id"])
    req.token, req.user = tok["token"], u
    return {"data": user_view(req, u, private=True)}


@route("POST", "mobile/accounts/login")
def login(req):
    b = req.obj()
    email = need(b, "email").lower()
    password = need(b, "password")
    u = next((u for u in req.s["users"].values() if u.get("email") == email and not u.get("deleted")), None)
    if u is None or not u.get("password_hash") or hash_password(password, u["salt"])[1] != u["password_hash"]:
        raise ApiError(401, 102000, "Incorrect email or password")
    if u.get("banned"):
        raise ApiError(401, 108001, "Account banned")
    return {"data": new_tokens(req.s, u["id"])}


@route("POST", "mobile/accounts/login/google")
@route("POST", "mobile/accounts/login/facebook")
@route("POST", "mobile/accounts/login/snapchat")
def social_login(req):
    need(req.obj(), "token")
    # The provider's token cannot be checked from here, so it is refused.
    raise ApiError(401, 108000, "The sign-in provider token could not be verified")


@route("POST", "mobile/accounts/refresh")
def refresh(req):
    b = req.obj()
    old = req.s["refresh"].pop(need(b, "refresh_token"), None)
    if old is None:
        raise unauthorised("Unknown refresh token")
    sess = req.s["tokens"].pop(old, None)
    if sess is None:
        raise unauthorised("Unknown refresh token")
    return {"data": new_tokens(req.s, sess["user_id"])}


@route("POST", "mobile/accounts/restore-password")
def restore_password(req):
    email = need(req.obj(), "email").lower()
    if not EMAIL_RX.match(email):
        raise invalid("email", "The email address is not valid")
    if not any(u.get("email") == email and not u.get("deleted") for u in req.s["users"].values()):
        raise not_found("Account")
    req.s.db.setdefault("password_resets", []).append({"email": email, "created_at": now_iso()})
    return Raw("true")


@route("GET", "mobile/accounts/current")
def current_user(req):
    return {"data": user_view(req, req.need_user(), private=True)}


@route("POST", "mobile/accounts/current")
def update_user(req):
    u = req.need_user()
    b = req.obj()
    if "name" in b and b["name"] is not None and not str(b["name"]).strip():
        raise invalid("name", "The name must not be empty")
    if b.get("username") is not None:
        name = str(b["username"]).strip().lower()
        if not USERNAME_RX.match(name):
            raise invalid("username", "The username is not valid")
        if any(o["username"] == name and o["id"] != u["id"] for o in req.s["users"].values()):
            raise ApiError(409, 105000, "This username is taken")
        b["username"] = name
    if b.get("email"):
        b["email"] = str(b["email"]).strip().lower()
        if not EMAIL_RX.match(b["email"]):
            raise invalid("email", "The email address is not valid")
        if any(o.get("email") == b["email"] and o["id"] != u["id"] for o in req.s["users"].values()):
            raise ApiError(409, 105001, "This email is already registered")
    if b.get("wallet_address") and not re.match(r"^0x[0-9a-fA-F]{40}$", b["wallet_address"]):
        raise invalid("WalletAddress", "The wallet address is not valid")
    if b.get("user_url") and not re.match(r"^https?://\S+$", b["user_url"]):
        raise invalid("URL", "The link is not valid")
    for key in ("picture", "background_image_url"):
        ref = b.get(key)
        if ref and ref in req.s["files"]:
            b[key] = req.s["files"][ref]["path"]
    for key in ("name", "username", "bio", "user_url", "picture", "background_image_url", "wallet_address",
                "unsubscribed", "growth_plan", "email"):
        if key in b and b[key] is not None:
            u[key] = b[key].strip() if isinstance(b[key], str) else b[key]
    if b.get("password"):
        if len(b["password"]) < 6:
            raise invalid("password", "The password must be at least 6 characters long")
        u["salt"], u["password_hash"] = hash_password(b["password"])
    u["share_link"] = "/u/" + u["username"]
    u["updated_at"] = now_iso()
    return Raw("true")


@route("GET", "mobile/accounts/profile/{name}")
def profile(req, name):
    u = next((u for u in req.s["users"].values() if u["username"] == name and not u.get("deleted")), None)
    if u is None and name.isdigit():
        u = req.s["users"].get(name)
    if u is None or u.get("deleted"):
        raise not_found("User")
    return {"data": user_view(req, u, private=u["id"] == req.uid)}


@route("GET", "mobile/accounts/get-hard-deactivate-token")
def deactivate_token(req):
    u = req.need_user()
    token = secrets.token_urlsafe(16)
    u["deactivate_token"] = token
    req.s.save()  # a GET that changes the store: kept for the deletion page
    return {"data": {"token": token, "refresh_token": None, "expire_at": int(time.time()) + 3600}}


@route("DELETE", "mobile/accounts/{id}")
def delete_account(req, id):
    u = req.need_user()
    if int_id(id) != u["id"]:
        raise ApiError(403, 108000, "Only your own account can be deleted")
    u["deleted"] = True
    u["deleted_at"] = now_iso()
    return {}


@route("POST", "mobile/accounts/userpic")
def upload_userpic(req):
    u = req.need_user()
    if not req.body:
        raise invalid("picture", "The picture is empty")
    f = req.s.put_file(req.body, "userpic.png", req.headers.get("Content-Type"), u["id"])
    return {"data": {"id": f["name"], "url": f["path"], "picture": f["path"]}}


@route("POST", "mobile/accounts/username")
def check_username(req):
    name = str(req.obj().get("username") or "").strip().lower()
    unique = not any(u["username"] == name for u in req.s["users"].values())
    return {"data": {"unique": unique, "valid": bool(USERNAME_RX.match(name))}}


@route("POST", "mobile/accounts/{id}/follow")
@route("POST", "mobile/accounts/{id}/unfollow")
def follow(req, id):
    u = req.need_user()
    other = req.s.get("users", int_id(id), "User")
    if other["id"] == u["id"]:
        raise invalid("id", "You cannot follow yourself")
    pair = [u["id"], other["id"]]
    if req.path.endswith("/follow"):
        if pair not in req.s["follows"]:
            req.s["follows"].append(pair)
            notify(req.s, other["id"], "follow", "New follower", "%s follows you" % u["username"],
                   u.get("picture"), {"sender_name": u["name"], "sender_username": u["username"]},
                   {"id": u["id"], "type": "user", "username": u["username"]})
    elif pair in req.s["follows"]:
        req.s["follows"].remove(pair)
    return {}


@route("POST", "mobile/accounts/current/orders")
def star_purchase(req):
    req.need_user()
    b = req.obj()
    need(b, "transaction_id")
    need(b, "product_id")
    req.s["orders"].append(dict(b, user_id=req.uid, status="unverified", created_at=now_iso()))
    # Purchases cannot be checked with the store from here: the order is kept, no stars are given.
    raise ApiError(402, 109000, "The purchase could not be verified")


@route("POST", "mobile/accounts/{userid}/stars/send")
def send_stars(req, userid):
    u = req.need_user()
    other = req.s.get("users", int_id(userid), "User")
    count = req.qint("stars", 0)
    if count <= 0:
        raise invalid("stars", "stars must be positive")
    if u.get("stars", 0) < count:
        raise invalid("stars", "Not enough stars")
    u["stars"] -= count
    other["stars"] = other.get("stars", 0) + count
    notify(req.s, other["id"], "starsTransfer", "Stars received", "%s sent you %d stars" % (u["username"], count),
           u.get("picture"), {"sender_name": u["name"], "sender_username": u["username"], "sender_star_count": count},
           {"id": u["id"], "type": "user", "username": u["username"]})
    return {}


@route("POST", "mobile/accounts/event")
def score_event(req):
    u = req.need_user()
    name = need(req.obj(), "event_name")
    score = u.setdefault("activity_score", {})
    if name not in ("app_open", "ar_project_finish", "artwork_like", "artwork_publish_in_challenge", "artwork_view",
                    "canvas_project_finish", "plan_step_finish"):
        raise invalid("event_name", "Unknown event")
    score[name] = score.get(name, 0) + 1
    score["total"] = score.get("total", 0) + 1
    req.s["score_events"].append({"user_id": u["id"], "event_name": name, "created_at": now_iso()})
    return {}


@route("GET", "mobile/accounts/{id}/achievements")
def achievements(req, id):
    uid = req.s.get("users", int_id(id), "User")["id"]
    items = []
    for c in sort_rows([c for c in live(req.s["contests"].values()) if c.get("is_challenge")], "created_at"):
        mine = [e for e in live(req.s["entries"].values()) if e["contest_id"] == c["id"] and e["author_id"] == uid]
        if mine:
            won = any(e.get("challenge_winner") for e in mine)
            items.append({"id": c["id"] * 10 + (1 if won else 0), "title": c["name"],
                          "description": ("Won" if won else "Took part in") + " the challenge " + c["name"],
                          "image_url": c["template_url"], "thumb_url": c["template_thumb_url"],
                          "type": "challenge_won" if won else "challenge_participated", "contest_id": c["id"]})
    limit = req.qint("limit", -1)
    return {"data": items if limit < 0 else items[:limit]}


@route("GET", "mobile/accounts/{id}/achievements/summary")
def achievements_summary(req, id):
    items = achievements(req, id)["data"]
    return {"data": {"challenge_participated": len(items),
                     "challenge_won": sum(1 for a in items if a["type"] == "challenge_won")}}


@route("GET", "mobile/accounts/entries/{author_id}")
def user_entries(req, author_id):
    uid = int_id(author_id)
    rows = [e for e in live(req.s["entries"].values()) if e["author_id"] == uid]
    return page(req, [entry_view(req, e) for e in sort_rows(rows, req.q("sort"))])


@route("POST", "mobile/accounts/otp")
def send_otp(req):
    u = req.need_user()
    code = str(need(req.obj(), "code"))
    req.s["otp"][code] = {"account_id": u["id"], "status": "confirmed", "created_at": now_iso()}
    return {}


@route("POST", "mobile/accounts/otp/status")
def otp_status(req):
    code = str(need(req.obj(), "code"))
    row = req.s["otp"].get(code)
    if row is None:
        raise not_found("Code")
    return {"data": {"account_id": row["account_id"], "status": row["status"]}}


@route("POST", "mobile/accounts/otp/session")
def otp_session(req):
    # the headset's side (its own app, not held here): the code that the phone confirmed becomes a session of that
    # account on the headset (the account's "sessions"); the phone's poll then reads "synced"
    code = str(need(req.obj(), "code"))
    row = req.s["otp"].get(code)
    if row is None or row["status"] != "confirmed":
        raise not_found("Code")
    row["status"] = "synced"
    tokens = new_tokens(req.s, row["account_id"])
    req.s["tokens"][tokens["token"]]["headset"] = True
    return {"data": tokens}


# passkeys: the begin calls hand out a challenge; the finish calls take a credential whose
# clientDataJSON carries that challenge. The signature itself is not checked.

def passkey_options(req, kind, email):
    challenge = base64.urlsafe_b64encode(secrets.token_bytes(32)).rstrip(b"=").decode()
    req.s["passkeys"].setdefault("challenges", {})[challenge] = {"kind": kind, "email": email,
                                                                  "user_id": req.uid, "at": time.time()}
    if kind == "register":
        user_name = email or (req.user or {}).get("email") or "user"
        opts = {"challenge": challenge, "rp": {"id": "localhost", "name": "Backend stand-in"},
                "user": {"id": base64.urlsafe_b64encode(user_name.encode()).rstrip(b"=").decode(),
                         "name": user_name, "displayName": user_name},
                "pubKeyCredParams": [{"type": "public-key", "alg": -7}, {"type": "public-key", "alg": -257}],
                "timeout": 60000, "attestation": "none",
                "authenticatorSelection": {"residentKey": "required", "userVerification": "preferred"}}
    else:
        opts = {"challenge": challenge, "rpId": "localhost", "timeout": 60000, "userVerification": "preferred",
                "allowCredentials": []}
    # as the app reads them (PasskeyHelper): {"data": {"publicKey": options}}
    return Raw(json.dumps({"data": {"publicKey": opts}}), "application/json")


@route("POST", "mobile/accounts/register/passkey/begin")
def passkey_reg_begin(req):
    email = (req.obj().get("email") or "").strip().lower() or None
    if email is None and req.user is None:
        raise invalid("email", "email must not be empty")
    if email and not EMAIL_RX.match(email):
        raise invalid("email", "The email address is not valid")
    return passkey_options(req, "register", email)


@route("POST", "mobile/accounts/login/passkey/begin")
def passkey_login_begin(req):
    return passkey_options(req, "login", None)


def passkey_credential(req, kind):
    cred = req.obj()
    cred_id = need(cred, "id")
    try:
        cdj = cred.get("response", {}).get("clientDataJSON", "")
        client = json.loads(base64.urlsafe_b64decode(cdj + "=" * (-len(cdj) % 4)))
    except (ValueError, AttributeError):
        raise invalid("clientDataJSON", "The credential is not valid")
    pending = req.s["passkeys"].setdefault("challenges", {}).pop(client.get("challenge", ""), None)
    if pending is None or pending["kind"] != kind or time.time() - pending["at"] > 600:
        raise invalid("challenge", "Unknown or expired challenge")
    return cred_id, pending


@route("POST", "mobile/accounts/register/passkey/finish")
def passkey_reg_finish(req):
    cred_id, pending = passkey_credential(req, "register")
    creds = req.s["passkeys"].setdefault("credentials", {})
    if req.q("need_auth_token") == "false":
        u = req.need_user()
        creds[cred_id] = u["id"]
        return {}
    email = pending["email"]
    if email is None:
        raise invalid("email", "email must not be empty")
    u = create_user(req.s, email, email.split("@")[0], None)
    creds[cred_id] = u["id"]
    return {"data": new_tokens(req.s, u["id"])}


@route("POST", "mobile/accounts/login/passkey/finish")
def passkey_login_finish(req):
    cred_id, _ = passkey_credential(req, "login")
    uid = req.s["passkeys"].get("credentials", {}).get(cred_id)
    if uid is None or req.s["users"][str(uid)].get("deleted"):
        raise ApiError(401, 102000, "Unknown passkey")
    return {"data": new_tokens(req.s, uid)}


# ---------------------------------------------------------------------------------------------
# files and media

@route("POST", "mobile/files/upload")
def upload_files(req):
    u = req.need_user()
    out = []
    for part in req.parts():
        if part["filename"] is None:
            continue
        if not part["data"]:
            raise ApiError(422, 111000, "The file %s is empty" % part["name"], part["name"])
        f = req.s.put_file(part["data"], part["filename"], part["content_type"], u["id"])
        out.append({"form_name": part["name"], "storage_name": f["path"], "original_name": part["filename"],
                    "size": f["size"]})
    if not out:
        raise ApiError(422, 111000, "No file in the request", "file")
    return {"data": out}


def file_by_ref(s, ref):
    name = str(ref).rstrip("/").rsplit("/", 1)[-1].split("?")[0]
    return s["files"].get(name)


@route("DELETE", "mobile/files")
def delete_files(req):
    u = req.need_user()
    refs = req.json()
    if not isinstance(refs, list):
        raise ApiError(400, 100000, "A JSON array of files is expected")
    for ref in refs:
        f = file_by_ref(req.s, ref)
        if f is None:
            raise not_found("File")
        if f["owner"] != u["id"]:
            raise ApiError(403, 108000, "Not your file")
    for ref in refs:
        f = req.s["files"].pop(file_by_ref(req.s, ref)["name"])
        try:
            os.remove(os.path.join(req.s.files_dir, f["name"]))
        except FileNotFoundError:
            pass
    return {}


MEDIA_FIELDS = ("sketch_id", "lesson_id", "project_id", "challenge_contest_id", "url", "image_url", "thumb_url",
                "duration", "type", "created_timestamp", "updated_timestamp")


@route("POST", "mobile/media")
def add_media(req):
    req.need_user()
    b = req.obj()
    need(b, "url")
    need(b, "type")
    return {"data": media_view(new_media(req, b))}


def new_media(req, b):
    row = {k: b.get(k) for k in MEDIA_FIELDS}
    row.update(id=req.s.next_id("media"), author_id=req.uid, created_at=now_iso(), updated_at=now_iso())
    row["duration"] = row["duration"] or 0.0
    row["created_timestamp"] = row["created_timestamp"] or int(time.time())
    row["updated_timestamp"] = row["updated_timestamp"] or row["created_timestamp"]
    row["image_url"] = row["image_url"] or row["url"]
    row["thumb_url"] = row["thumb_url"] or row["image_url"]
    req.s["media"][str(row["id"])] = row
    return row


def own_media(req, id):
    m = req.s.get("media", int_id(id), "Media")
    if m["author_id"] != req.need_user()["id"]:
        raise ApiError(403, 108000, "Not your media")
    return m


@route("GET", "mobile/media/{id}")
def get_media(req, id):
    return {"data": media_view(own_media(req, id))}


@route("PUT", "mobile/media/{id}")
def update_media(req, id):
    m = own_media(req, id)
    b = req.obj()
    for k in MEDIA_FIELDS:
        if b.get(k) is not None:
            m[k] = b[k]
    m["updated_at"] = now_iso()
    return {"data": media_view(m)}


@route("DELETE", "mobile/media/{id}")
def delete_media(req, id):
    m = own_media(req, id)
    m["deleted"] = True
    return {"data": media_view(m)}


def kinds(req):
    """The `in` filter, a JSON array of types in the query."""
    return re.findall(r'"([^"]+)"', req.q("in", "")) or None


@route("GET", "mobile/media")
def list_media(req):
    u = req.need_user()
    kinds_ = kinds(req)
    rows = [m for m in live(req.s["media"].values())
            if m["author_id"] == u["id"] and (not kinds_ or m["type"] in kinds_)]
    return page(req, [media_view(m) for m in sort_rows(rows, req.q("sort"))], -1)


@route("GET", "mobile/projects")
def list_projects(req):
    u = req.need_user()
    kinds_ = kinds(req)
    rows = [w for w in live(req.s["works"].values())
            if w["author_id"] == u["id"] and (not kinds_ or w["type"] in kinds_)]
    return page(req, rows, -1)


@route("DELETE", "mobile/projects/{id}")
def delete_project(req, id):
    return delete_work(req, id)


WORK_FIELDS = ("name", "type", "thumb_url", "project_url", "created_timestamp", "updated_timestamp")


def work_view(w):
    return {k: w.get(k) for k in ("id", "author_id") + WORK_FIELDS + ("created_at", "updated_at")}


@route("GET", "mobile/works")
def list_works(req):
    u = req.need_user()
    kinds_ = kinds(req)
    rows = [w for w in live(req.s["works"].values())
            if w["author_id"] == u["id"] and (not kinds_ or w["type"] in kinds_)]
    return {"data": [work_view(w) for w in sort_rows(rows, req.q("sort"))]}


def own_work(req, id):
    w = req.s.get("works", int_id(id), "Work")
    if w["author_id"] != req.need_user()["id"]:
        raise ApiError(403, 108000, "Not your work")
    return w


@route("GET", "mobile/works/{id}")
def get_work(req, id):
    return {"data": work_view(own_work(req, id))}


@route("POST", "mobile/works")
def put_work(req):
    u = req.need_user()
    b = req.obj()
    need(b, "type")
    need(b, "project_url")
    wid = req.s.next_id("work")
    t = now_iso()
    row = {k: b.get(k) for k in WORK_FIELDS}
    row.update(id=wid, author_id=u["id"], created_at=t, updated_at=t)
    req.s["works"][str(wid)] = row
    return {"data": work_view(row)}


@route("PATCH", "mobile/works/{id}")
def update_work(req, id):
    w = own_work(req, id)
    b = req.obj()
    for k in WORK_FIELDS:
        if b.get(k) is not None:
            w[k] = b[k]
    w["updated_at"] = now_iso()
    return {"data": work_view(w)}


@route("DELETE", "mobile/works/{id}")
def delete_work(req, id):
    own_work(req, id)["deleted"] = True
    return {}


@route("POST", "mobile/portraits/upload")
def upload_portraits(req):
    parts = [p for p in req.parts() if p["filename"] is not None or p["data"]]
    # the app sends the original picture as "cropped_extended" (UploadPortraitsAction.kt)
    if not any(p["name"] in ("original", "cropped_extended") and p["data"] for p in parts):
        raise ApiError(422, 111000, "original must not be empty", "original")
    stored = []
    for p in parts:
        f = req.s.put_file(p["data"], p["filename"] or p["name"] + ".json", p["content_type"], req.uid)
        stored.append({"name": p["name"], "file": f["path"]})
    req.s["portraits"].append({"user_id": req.uid, "install": req.install, "parts": stored, "created_at": now_iso()})
    return {"data": stored}


# ---------------------------------------------------------------------------------------------
# contests, entries, collabs

def contests_where(req, pred):
    return [c for c in live(req.s["contests"].values()) if pred(c)]


def started(c):
    return c["starts_at"] <= now_iso()


def running(c):
    return c["starts_at"] <= now_iso() < c["ends_at"]


@route("GET", "mobile/contests")
def list_contests(req):
    rows = contests_where(req, lambda c: c["contest_type"] == "contest" and started(c))
    return page(req, [contest_view(req, c) for c in sort_rows(rows, req.q("sort"))])


@route("GET", "mobile/contests/challenges/active/list")
def active_challenges(req):
    rows = contests_where(req, lambda c: c.get("is_challenge") and running(c))
    return page(req, [contest_view(req, c) for c in sort_rows(rows, "ends_at")], -1)


@route("GET", "mobile/contests/challenges/archive")
def archived_challenges(req):
    rows = contests_where(req, lambda c: c.get("is_challenge") and c["ends_at"] <= now_iso())
    return page(req, [contest_view(req, c) for c in sort_rows(rows, req.q("sort"))])


def collab_list(req, pred):
    rows = contests_where(req, lambda c: c["contest_type"] == "collab" and pred(c))
    return page(req, [contest_view(req, c) for c in sort_rows(rows, req.q("sort"))])


@route("GET", "mobile/contests/collabs")
def list_collabs(req):
    if req.q("followed") == "true":
        uid = req.need_user()["id"]
        return collab_list(req, lambda c: is_following(req.s, uid, c.get("author_id")))
    return collab_list(req, lambda c: True)


@route("GET", "mobile/contests/collabs/{userid}")
def user_collabs(req, userid):
    uid = int_id(userid)
    return collab_list(req, lambda c: c.get("author_id") == uid)


@route("GET", "mobile/contests/featuredcollabs")
def featured_collabs(req):
    rows = []
    for f in req.s["featured_collabs"]:
        c = req.s["contests"].get(str(f["contest_id"]))
        if c and not c.get("deleted"):
            rows.append(dict(f, contest=contest_view(req, c)))
    return page(req, rows, 15)


def contest_by(req, key, value):
    c = next((c for c in live(req.s["contests"].values()) if str(c.get(key)) == value), None)
    if c is None:
        raise not_found("Contest")
    return c


@route("GET", "mobile/contests/{id}")
def get_contest(req, id):
    return {"data": contest_view(req, contest_by(req, "id", id), 10, req.q("sort"))}


@route("GET", "mobile/contests/collection/{alias}")
def contest_by_alias(req, alias):
    return {"data": contest_view(req, contest_by(req, "alias", alias), 10)}


@route("GET", "mobile/contests/hash/{hashid}")
def contest_by_hash(req, hashid):
    return {"data": contest_view(req, contest_by(req, "hash", hashid), 10)}


@route("PUT", "mobile/contests/{id}/like")
@route("PUT", "mobile/contests/{id}/unlike")
def like_contest(req, id):
    c = contest_by(req, "id", id)
    like(req, c, req.path.endswith("/like"))
    return {"data": contest_view(req, c)}


@route("POST", "mobile/contests")
def add_collab(req):
    u = req.need_user()
    b = req.obj()
    name = b.get("name")
    if not translated(name, "en") or not str(translated(name, "en")).strip():
        raise invalid("name", "The name must not be empty")
    if not b.get("template_url") and not b.get("project_file_url"):
        raise invalid("template_url", "template_url or project_file_url must not be empty")
    if b.get("id"):  # the edit screen sends the collab's id: its author's changes
        c = contest_by(req, "id", str(b["id"]))
        if c.get("author_id") != u["id"]:
            raise ApiError(403, 108000, "Not your collab")
        c.update(name=name, description=b.get("description"), theme_ids=[str(i) for i in b.get("theme_ids") or []],
                 updated_at=seed.iso(time.time()))
        if b.get("template_url"):
            c.update(template_url=b["template_url"], template_thumb_url=b["template_url"])
        return {"data": contest_view(req, c)}
    cid = req.s.next_id("contest")
    t = time.time()
    row = {"id": cid, "name": name, "description": b.get("description"),
           "contest_type": b.get("contest_type") or "collab",
           "is_challenge": False, "alias": None, "hash": "c%d%s" % (cid, secrets.token_hex(2)), "author_id": u["id"],
           "access_level": 0, "analytics_name": None, "background_image_color": None,
           "background_image_url": b.get("background_image_url"), "template_url": b.get("template_url"),
           "template_thumb_url": b.get("template_url"), "project_file_url": b.get("project_file_url"),
           "sort_position": cid, "starts_at": seed.iso(t), "ends_at": seed.iso(t + 30 * 86400),
           "created_at": seed.iso(t), "updated_at": seed.iso(t), "media_types": ["BRPicture"],
           "theme_ids": [str(i) for i in b.get("theme_ids") or []], "tool_set": None, "likes_count": 0,
           "likers": [], "views_count": 0, "deleted": False}
    row["share_url"] = "/s/c/" + row["hash"]
    req.s["contests"][str(cid)] = row
    return {"data": contest_view(req, row)}


@route("DELETE", "mobile/contests/{id}")
def delete_contest(req, id):
    u = req.need_user()
    c = contest_by(req, "id", id)
    if c.get("author_id") != u["id"]:
        raise ApiError(403, 108000, "Not your collab")
    c["deleted"] = True
    return {}


@route("GET", "mobile/contests/{id}/entries")
def contest_entries(req, id):
    c = contest_by(req, "id", id)
    rows = [e for e in live(req.s["entries"].values()) if e["contest_id"] == c["id"]]
    return page(req, [entry_view(req, e) for e in sort_rows(rows, req.q("sort"))])


@route("GET", "mobile/contests/winners")
def contest_winners(req):
    cid = req.q("contest_id")
    rows = [e for e in live(req.s["entries"].values())
            if (e.get("winner") or e.get("challenge_winner")) and (not cid or str(e["contest_id"]) == cid)]
    return page(req, [{"id": e["id"], "entry": entry_view(req, e)} for e in sort_rows(rows, req.q("sort"))])


@route("GET", "mobile/contests/featured")
def featured_entry(req):
    rows = live(req.s["entries"].values())
    rows = [e for e in rows if e.get("featured")] or sort_rows(rows, "-likes_count")
    if not rows:
        raise not_found("Entry")
    return {"data": entry_view(req, rows[0])}


@route("GET", "mobile/contests/entries/followed")
def followed_entries(req):
    u = req.need_user()
    rows = [e for e in live(req.s["entries"].values()) if is_following(req.s, u["id"], e["author_id"])]
    return page(req, [entry_view(req, e) for e in sort_rows(rows, req.q("sort"))])


def entry_by(req, id):
    return req.s.get("entries", int_id(id), "Entry")


@route("GET", "mobile/contests/entries/{id}")
def get_entry(req, id):
    return {"data": entry_view(req, entry_by(req, id))}


@route("GET", "mobile/contests/entry/{id}")
def entry_by_hash(req, id):
    e = next((e for e in live(req.s["entries"].values()) if e.get("hash") == id or str(e["id"]) == id), None)
    if e is None:
        raise not_found("Entry")
    return {"data": entry_view(req, e)}


@route("PUT", "mobile/contests/entries/{id}/like")
@route("PUT", "mobile/contests/entries/{id}/unlike")
def like_entry(req, id):
    e = entry_by(req, id)
    on = req.path.endswith("/like")
    was = liked(req, e)
    like(req, e, on)
    if on and not was and req.user and e["author_id"] != req.uid:
        c = req.s["contests"].get(str(e["contest_id"])) or {}
        body = "%s liked %s" % (req.user["username"], e.get("title") or "your artwork")
        notify(req.s, e["author_id"], "contestEntryLikes", "New like", body, None,
               {"contest": {"id": c.get("id"), "name": translated(c.get("name"), "en")}, "likes_count": e["likes_count"],
                "sender_name": req.user["name"], "sender_username": req.user["username"]},
               {"id": e["id"], "type": "contestEntry"})
    return {"data": entry_view(req, e)}


@route("GET", "mobile/contests/entries/{id}/likes")
def entry_likes(req, id):
    e = entry_by(req, id)
    users = [author(req, int(k[1:])) for k in e.get("likers", []) if k.startswith("u")]
    return page(req, [a for a in users if a])


def new_entry(req, contest_id, media_ids, extra=None):
    """An artwork; contest_id None for one published outside a contest (the batch upload)."""
    c = contest_by(req, "id", str(contest_id)) if contest_id is not None else {"id": None}
    for mid in media_ids:
        m = req.s.get("media", int_id(mid, "media id"), "Media")
        if m["author_id"] != req.uid:
            raise ApiError(403, 108000, "Not your media")
    eid = req.s.next_id("entry")
    t = now_iso()
    h = "e%d%s" % (eid, secrets.token_hex(2))
    row = {"id": eid, "contest_id": c["id"], "author_id": req.uid, "media_ids": [int(m) for m in media_ids],
           "title": None, "description": None, "tags_string": None, "price_set_str": None, "marketplaces": [],
           "market_url": None, "contract": None, "hash": h, "share_link": "/s/e/" + h, "likes_count": 0, "likers": [],
           "views_count": 0, "sort_position": eid, "winner": False, "challenge_winner": False, "featured": False,
           "created_at": t, "updated_at": t}
    row.update(extra or {})
    req.s["entries"][str(eid)] = row
    return row


@route("POST", "mobile/contests/entries")
@route("POST", "mobile/contests/user/entries")
def add_entry(req):
    req.need_user()
    b = req.obj()
    contest_id = int_id(need(b, "contest_id"), "contest_id")
    media_ids = b.get("media_ids") or []
    if not media_ids:
        raise invalid("media_ids", "media_ids must not be empty")
    dup = next((e for e in live(req.s["entries"].values()) if e["contest_id"] == contest_id
                and e["author_id"] == req.uid and e["media_ids"] == [int(m) for m in media_ids]), None)
    if dup:
        raise ApiError(409, 105002, "This artwork is already in the contest")
    return {"data": entry_view(req, new_entry(req, contest_id, media_ids,
                                               {"share_link": b.get("share_link")} if b.get("share_link") else None))}


@route("POST", "mobile/contests/entries/{id}")
def move_entry(req, id):
    e = entry_by(req, id)
    if e["author_id"] != req.need_user()["id"]:
        raise ApiError(403, 108000, "Not your entry")
    b = req.obj()
    e["contest_id"] = contest_by(req, "id", str(need(b, "contest_id")))["id"]
    if b.get("media_ids"):
        e["media_ids"] = [int(m) for m in b["media_ids"]]
    e["updated_at"] = now_iso()
    return {"data": entry_view(req, e)}


@route("DELETE", "mobile/contests/entries/{id}")
def delete_entry(req, id):
    e = entry_by(req, id)
    if e["author_id"] != req.need_user()["id"]:
        raise ApiError(403, 108000, "Not your entry")
    e["deleted"] = True
    return {}


@route("POST", "mobile/contests/entries/batch")
def upload_artworks(req):
    u = req.need_user()
    b = req.obj()
    items = b.get("entries") or []
    if not items:
        raise invalid("entries", "entries must not be empty")
    coll = None
    if b.get("collection_id") is not None:
        coll = req.s.get("collections", int_id(b["collection_id"]), "Collection")
        if coll["author_id"] != u["id"]:
            raise ApiError(403, 108000, "Not your collection")
    for item in items:
        if not item.get("media") or not all(m.get("url") or m.get("id") for m in item["media"]):
            raise invalid("media", "Each artwork needs a media url or the id of an uploaded media")
    made = []
    for item in items:
        ids = []
        for m in item["media"]:
            # a media already uploaded is named by its id alone
            ids.append(own_media(req, m["id"])["id"] if m.get("id") else new_media(req, m)["id"])
        e = new_entry(req, None, ids, {k: item.get(k) for k in ("title", "description", "tags_string",
                                                                         "price_set_str")})
        if coll is not None:
            coll["entry_ids"].append(e["id"])
        made.append(entry_view(req, e))
    return {"meta_data": {"total": len(made), "limit": len(made), "offset": 0}, "data": made}


@route("PUT", "mobile/contests/views")
def add_views(req):
    b = req.obj()
    for eid in b.get("entry_ids") or []:
        e = req.s["entries"].get(str(eid))
        if e:
            e["views_count"] = e.get("views_count", 0) + 1
    for mid in b.get("media_ids") or []:
        m = req.s["media"].get(str(mid))
        if m:
            m["views_count"] = m.get("views_count", 0) + 1
    return {}


@route("GET", "mobile/leaderboards/challenges")
def leaders(req):
    cid = int_id(req.q("contest_id"), "contest_id")
    best = {}
    for e in live(req.s["entries"].values()):
        if e["contest_id"] == cid and e["likes_count"] > best.get(e["author_id"], {}).get("likes_count", -1):
            best[e["author_id"]] = e
    rows = []
    for uid, e in best.items():
        u = req.s["users"].get(str(uid)) or {}
        thumb = req.s["media"].get(str(e["media_ids"][0]), {}).get("thumb_url") if e["media_ids"] else None
        rows.append({"id": e["id"], "user_id": uid, "artwork_id": e["id"], "contest_id": cid, "likes": e["likes_count"],
                     "username": u.get("username"), "name": u.get("name"), "artwork_thumb": thumb,
                     "created_at": e["created_at"], "updated_at": e["updated_at"],
                     "access_level": u.get("access_level", 0)})
    rows.sort(key=lambda r: r["likes"], reverse=req.q("sort_order", "desc") != "asc")
    limit = req.qint("limit", -1)
    return {"data": rows if limit < 0 else rows[:limit]}


@route("POST", "mobile/claims")
def claim(req):
    b = req.obj()
    need(b, "source_type")
    need(b, "source_id")
    need(b, "reason")
    req.s["claims"].append(dict(b, user_id=req.uid, install=req.install, created_at=now_iso()))
    return {}


# collab results

def result_by(req, id):
    return req.s.get("collab_results", int_id(id), "Collab result")


@route("GET", "mobile/contests/{id}/collab/results")
def collab_results(req, id):
    c = contest_by(req, "id", id)
    rows = [r for r in live(req.s["collab_results"].values()) if r["contest_id"] == c["id"]]
    return page(req, [collab_result_view(req, r) for r in sort_rows(rows, req.q("sort"))])


@route("POST", "mobile/contests/{id}/collab/results")
def create_collab_result(req, id):
    u = req.need_user()
    c = contest_by(req, "id", id)
    b = req.obj()
    need(b, "image_url")
    ids = b.get("artwork_ids") or []
    if not ids:
        raise invalid("artwork_ids", "artwork_ids must not be empty")
    for i in ids:
        if req.s["entries"].get(str(i), {}).get("contest_id") != c["id"]:
            raise invalid("artwork_ids", "Artwork %s is not part of this collab" % i)
    rid = req.s.next_id("collab_result")
    t = now_iso()
    h = "r%d%s" % (rid, secrets.token_hex(2))
    row = {"id": rid, "contest_id": c["id"], "author_id": u["id"], "artwork_ids": ids, "image_url": b["image_url"],
           "video_url": None, "hash": h, "share_url": "/s/r/" + h, "views": 0, "likes": 0, "likers": [],
           "position": rid, "created_at": t, "updated_at": t}
    req.s["collab_results"][str(rid)] = row
    for i in ids:
        notify(req.s, req.s["entries"][str(i)]["author_id"], "collabresult", "Collab result",
               "%s made a result with your part" % u["username"], b["image_url"],
               {"contest": {"id": c["id"], "name": translated(c["name"], "en")}}, {"id": c["id"], "type": "contest"})
    return {"data": collab_result_view(req, row)}


@route("GET", "mobile/collab/results/{result_id}")
def get_collab_result(req, result_id):
    return {"data": collab_result_view(req, result_by(req, result_id))}


@route("GET", "mobile/collab/results/hash/{id}")
def collab_result_by_hash(req, id):
    r = next((r for r in live(req.s["collab_results"].values()) if r.get("hash") == id), None)
    if r is None:
        raise not_found("Collab result")
    return {"data": collab_result_view(req, r)}


@route("PUT", "mobile/collab/results/{id}/like")
@route("PUT", "mobile/collab/results/{id}/unlike")
def like_collab_result(req, id):
    r = result_by(req, id)
    like(req, r, req.path.endswith("/like"), "likes")
    return {"data": collab_result_view(req, r)}


@route("GET", "mobile/collab/results/{result_id}/likes")
def collab_result_likes(req, result_id):
    r = result_by(req, result_id)
    users = [author(req, int(k[1:])) for k in r.get("likers", []) if k.startswith("u")]
    return page(req, [a for a in users if a])


@route("PUT", "mobile/collab/results/view")
def collab_results_viewed(req):
    ids = [int(i) for i in re.findall(r"\d+", req.q("ids", ""))]
    if not ids:
        raise invalid("ids", "ids must not be empty")
    last = None
    for i in ids:
        r = req.s["collab_results"].get(str(i))
        if r:
            r["views"] = r.get("views", 0) + 1
            last = r
    return {"data": collab_result_view(req, last) if last else None}


@route("DELETE", "mobile/collab/results/{result_id}")
def delete_collab_result(req, result_id):
    r = result_by(req, result_id)
    if r["author_id"] != req.need_user()["id"]:
        raise ApiError(403, 108000, "Not your collab result")
    r["deleted"] = True
    return {}


# ---------------------------------------------------------------------------------------------
# collections

def own_collection(req, id):
    c = req.s.get("collections", int_id(id), "Collection")
    if c["author_id"] != req.need_user()["id"]:
        raise ApiError(403, 108000, "Not your collection")
    return c


@route("GET", "mobile/collections")
def list_collections(req):
    rows = sort_rows(live(req.s["collections"].values()), req.q("sort"))
    return page(req, [collection_view(req, c) for c in rows])


@route("GET", "mobile/collections/featured")
def featured_collections(req):
    rows = []
    for f in sorted(req.s["featured_collections"], key=lambda f: f.get("sort_position") or 0):
        c = req.s["collections"].get(str(f["collection_id"]))
        if c and not c.get("deleted"):
            rows.append(dict(f, collection=collection_view(req, c)))
    return page(req, rows)


@route("GET", "mobile/collections/users/{id}")
def user_collections(req, id):
    uid = int_id(id)
    rows = [c for c in live(req.s["collections"].values()) if c["author_id"] == uid]
    return page(req, [collection_view(req, c) for c in sort_rows(rows, req.q("sort"))])


@route("GET", "mobile/collections/{id}")
def get_collection(req, id):
    c = req.s.get("collections", int_id(id), "Collection")
    holder = {}

    def paged(ents):
        p = page(req, ents)
        holder["meta"] = p["meta_data"]
        return p["data"]
    view = collection_view(req, c, paged)
    return {"meta_data": holder["meta"], "data": view}


@route("GET", "mobile/collections/{id}/entries")
def collection_entries(req, id):
    c = req.s.get("collections", int_id(id), "Collection")
    return page(req, collection_view(req, c)["entries"])


def collection_fields(req, c, b, creating):
    if creating or "title" in b:
        c["title"] = need(b, "title", "The title must not be empty")
    for k in ("description", "picture_url", "sort_position"):
        if k in b and b[k] is not None:
            c[k] = b[k]
    if b.get("entry_ids") is not None:
        for i in b["entry_ids"]:
            entry_by(req, i)
        c["entry_ids"] = [int(i) for i in b["entry_ids"]]
    c["updated_at"] = now_iso()


@route("POST", "mobile/collections")
def create_collection(req):
    u = req.need_user()
    c = {"id": None, "sort_position": 0, "title": None, "description": None, "picture_url": None, "author_id": u["id"],
         "entry_ids": [], "deleted": False, "created_at": now_iso()}
    collection_fields(req, c, req.obj(), True)
    c["id"] = req.s.next_id("collection")
    req.s["collections"][str(c["id"])] = c
    return {"data": collection_view(req, c)}


@route("PATCH", "mobile/collections/{id}")
def update_collection(req, id):
    c = own_collection(req, id)
    collection_fields(req, c, req.obj(), False)
    return {"data": collection_view(req, c)}


@route("DELETE", "mobile/collections/{id}")
def delete_collection(req, id):
    own_collection(req, id)["deleted"] = True
    return {}


@route("DELETE", "mobile/collections/{id}/entries")
def delete_collection_entries(req, id):
    c = own_collection(req, id)
    ids = req.obj().get("entry_ids") or []
    if not ids:
        raise invalid("entry_ids", "entry_ids must not be empty")
    c["entry_ids"] = [i for i in c["entry_ids"] if i not in ids]
    c["updated_at"] = now_iso()
    return {}


@route("POST", "mobile/collections/{id}/entries")
def add_collection_entries(req, id):
    c = own_collection(req, id)
    ids = req.obj().get("entry_ids") or []
    if not ids:
        raise invalid("entry_ids", "entry_ids must not be empty")
    for e in [entry_by(req, i) for i in ids]:
        if e["id"] not in c["entry_ids"]:
            c["entry_ids"].append(e["id"])
    c["updated_at"] = now_iso()
    return {}


# ---------------------------------------------------------------------------------------------
# learning content, feed content

@route("GET", "mobile/themes")
def themes(req):
    return page(req, sort_rows(list(req.s["themes"].values()), "id"), -1)


@route("GET", "mobile/skill_levels")
def skill_levels(req):
    return page(req, sort_rows(list(req.s["skills"].values()), "id"), -1)


@route("GET", "mobile/lessons")
def lessons(req):
    rows = sort_rows(list(req.s["lessons"].values()), "position")
    if req.q("ids"):
        wanted = {int(i) for i in re.findall(r"\d+", req.q("ids"))}
        rows = [r for r in rows if r["id"] in wanted]
    elif req.q("hidden") != "true":
        rows = [r for r in rows if not r.get("hidden")]
    with_steps = req.q("with_steps") == "true"
    return page(req, [r if with_steps else dict(r, steps=None) for r in rows], -1)


@route("GET", "mobile/courses")
def courses(req):
    rows = sort_rows(list(req.s["courses"].values()), "position")
    return page(req, [dict(c, lessons=[{"id": i} for i in c["lesson_ids"]]) for c in rows], -1)


@route("GET", "mobile/files")
def sections(req):
    rows = []
    for f in sort_rows(list(req.s["section_files"].values()), "position"):
        rows.append(dict(f, section=req.s["sections"].get(str(f["section_id"]))))
    return page(req, rows, -1)


@route("PUT", "mobile/progresses/event")
def lesson_progress(req):
    b = req.obj()
    need(b, "entity_type")
    need(b, "entity_id")
    if req.user is None and req.install is None:
        raise unauthorised()
    req.s["progress"].append({"user_id": req.uid, "install": req.install, "entity_type": b["entity_type"],
                              "entity_id": b["entity_id"], "completed": bool(b.get("completed")),
                              "created_at": now_iso()})
    return {}


@route("POST", "mobile/feedbacks")
def feedback(req):
    b = req.obj()
    if b.get("rating") is None and not (b.get("comment") or "").strip() and not b.get("answers"):
        raise invalid("comment", "The feedback is empty")
    need(b, "screen")
    req.s["feedbacks"].append(dict(b, user_id=req.uid, install=req.install, created_at=now_iso()))
    return {}


def paying(req):
    return req.q("paying_user") == "true"


@route("GET", "mobile/banners")
def banners(req):
    rows = [b for b in req.s["banners"].values() if b.get("paying_user") in (None, paying(req))]
    return {"data": sort_rows(rows, "id")}


@route("POST", "mobile/banners/{id}/view")
def banner_viewed(req, id):
    req.s.get("banners", int_id(id), "Banner")
    views = req.s["banner_views"]
    views[id] = views.get(id, 0) + 1
    return {}


@route("GET", "mobile/pn/pushes/last")
def last_news(req):
    rows = [n for n in req.s["news"].values() if n.get("paying_user") in (None, paying(req))]
    if not rows:
        raise not_found("News")
    return {"data": sort_rows(rows, "-created_at")[0]}


@route("POST", "mobile/pn/pushes/{id}/view")
@route("POST", "mobile/pn/pushes/{id}/click")
def push_event(req, id):
    p = req.s["pushes"].setdefault(id, {"id": id, "views": 0, "clicks": 0})
    key = "views" if req.path.endswith("/view") else "clicks"
    p[key] = p.get(key, 0) + 1
    return {}


@route("GET", "users/result/mobile/icons")
def user_results(req):
    return {"data": req.s["user_results"]}


@route("GET", "mobile/placements")
def placements(req):
    return {"data": req.s["placements"]}


@route("GET", "mobile/publications")
def publications(req):
    rows = [p for p in req.s["publications"].values() if not p.get("hidden")
            and (not req.q("placement") or req.q("placement") == p["placement"]
                 or req.q("placement") in (p.get("extra_placements") or []))
            and (not req.q("type") or req.q("type") == p["type"])]
    return page(req, sort_rows(rows, "-published_at"))


@route("POST", "mobile/publications/{id}/view")
def publication_viewed(req, id):
    p = req.s.get("publications", int_id(id), "Publication")
    p["views"] = p.get("views", 0) + 1
    return {"data": p}


@route("GET", "mobile/notifications")
def notifications(req):
    uid = req.need_user()["id"]
    rows = [n for n in req.s["notifications"] if n["user_id"] == uid]
    return page(req, sort_rows(rows, "-id"))


@route("POST", "mobile/notifications/seen")
def notifications_seen(req):
    uid = req.need_user()["id"]
    for n in req.s["notifications"]:
        if n["user_id"] == uid:
            n["seen"] = True
    return {}


@route("POST", "mobile/notifications/{id}/open")
def notification_open(req, id):
    uid = req.need_user()["id"]
    n = next((n for n in req.s["notifications"] if str(n["id"]) == id and n["user_id"] == uid), None)
    if n is None:
        raise not_found("Notification")
    n["opened"] = True
    return {}


@route("POST", "mobile/fcm")
def fcm(req):
    u = req.need_user()
    req.s["fcm_tokens"][str(u["id"])] = need(req.obj(), "token")
    return {}


@route("POST", "integrations")
def integrations(req):
    b = req.json() if req.body.strip() else {}
    req.s["integrations"].append({"user_id": req.uid, "install": req.install, "body": b, "created_at": now_iso()})
    return {}


@route("POST", "mobile/check/android")
def check_android(req):
    b = req.obj()
    need(b, "subscription_id")
    need(b, "purchase_token")
    req.s["trial_checks"].append(dict(b, user_id=req.uid, install=req.install, created_at=now_iso()))
    # No store to ask from here: the purchase is not confirmed, so no googleResponse comes back.
    return {"data": {"googleResponse": None}}


@route("POST", "mobile/adapty/identify")
def adapty_identify(req):
    u = req.need_user()
    b = req.obj()
    req.s["adapty"].append({"user_id": u["id"], "has_premium": b.get("has_premium"), "created_at": now_iso()})
    return {"data": {"outcome": "denied", "transaction_id": None}}


# ---------------------------------------------------------------------------------------------
# multiplayer rooms (WebSocketGenerator.WebSocketService / LikeService)

def room_by(req, room_id):
    r = req.s["rooms"].get(room_id or "")
    if r is None:
        raise not_found("Room")
    return r


@route("GET", "rooms")
def list_rooms(req):
    states = req.query.get("state[]") or req.query.get("state") or []
    rows = list(req.s["rooms"].values())
    if states:
        rows = [r for r in rows if r["state"] in states]
    if req.q("host_id"):
        rows = [r for r in rows if str(r["host_id"]) == req.q("host_id")]
    if req.q("q"):
        rows = [r for r in rows if req.q("q").lower() in (r["name"] or "").lower()]
    rows = [room_view(req, r) for r in rows]
    return page(req, sort_rows(rows, req.q("sort")), 20)


@route("POST", "rooms")
def create_room(req):
    u = req.need_user()
    b = req.obj()
    name = need(b, "name", "The room name must not be empty")
    rid = secrets.token_hex(4)
    size = b.get("size") or {"width": 1080, "height": 1440}
    if not (isinstance(size, dict) and all(isinstance(size.get(k), int) and 0 < size[k] <= 8192
                                           for k in ("width", "height"))):
        raise invalid("size", "The canvas size is not valid")
    r = {"id": rid, "host_id": u["id"], "name": name, "description": b.get("description"), "size": size,
         "type": b.get("type") or "public", "users": [], "users_history": [], "state": "active", "preview_image": None,
         "preview_thumb_image": None, "price": b.get("price") or 0, "likers": [], "events": [], "events_count": 0,
         "created_at": int(time.time() * 1000), "max_role": b.get("max_role") or "participant",
         "node_key": "node-1", "host": u["username"]}
    req.s["rooms"][rid] = r
    return room_view(req, r)


@route("GET", "rooms/join")
def join_room(req):
    u = req.need_user()
    r = room_by(req, req.q("room_id"))
    try:
        version = tuple(int(x) for x in (req.q("version") or "0").split("."))
    except ValueError:
        version = (0,)
    if version < MP_VERSION:
        raise ApiError(426, 109000, "Client version too old")
    if r["state"] == "ended":
        raise ApiError(410, 109000, "The room has ended")
    ticket = secrets.token_urlsafe(16)
    req.app.tickets[ticket] = (u["id"], r["id"], time.time())
    return {"url": "%s/ws?room_id=%s&ticket=%s" % (req.app.ws_base, r["id"], ticket)}


@route("POST", "rooms/like")
def like_room(req):
    r = room_by(req, req.q("room_id"))
    like(req, r, True, "likes_count")
    return {}


@route("POST", "rooms/upload")
def upload_room_preview(req):
    u = req.need_user()
    r = room_by(req, req.q("room_id"))
    if u["id"] not in [x["id"] for x in r["users_history"]] and u["id"] != r["host_id"]:
        raise ApiError(403, 108000, "Not a member of this room")
    part = next((p for p in req.parts() if p["filename"] is not None and p["data"]), None)
    if part is None:
        raise ApiError(422, 111000, "file must not be empty", "file")
    f = req.s.put_file(part["data"], part["filename"] or "preview.png", part["content_type"], u["id"])
    event = req.q("event_id") or str(r.get("events_count", 0))
    r["preview_image"] = r["preview_thumb_image"] = "%s?event_id=%s" % (f["path"], event)
    return {}


@route("GET", "rooms/snapshot")
def room_snapshot(req):
    r = room_by(req, req.q("room_id"))
    since = req.qint("from_timestamp", 0)
    rows = [e for e in r["events"] if e.get("timestamp", 0) > since]
    return {"meta_data": {"total": len(rows), "limit": -1, "offset": 0}, "data": rows}


# ---------------------------------------------------------------------------------------------
# the room socket: RFC 6455 handshake and frames; text frames carry the JSON events the app's
# socket handler reads ({"event":"room_info"|"user"|"draw"|"snapshot_start"|"snapshot_end"|"pong"...}).
# Binary frames (the app's protobuf form, io.sketchar.draw.proto.Events) are relayed as they are to the other people in
# the room, except a room's settings, a role change and a snapshot request (Event fields 15, 16 and 17), which the room
# takes as their text form; a draw (field 1) is kept in the room's events too, in its text form, for the snapshots.

def pb_fields(data):
    """The fields of a protobuf message: {number: [value, ...]}, varints as ints, length-delimited ones as bytes."""
    out, i = {}, 0

    def varint():
        nonlocal i
        v = shift = 0
        while True:
            b = data[i]
            i += 1
            v |= (b & 0x7f) << shift
            shift += 7
            if b < 0x80:
                return v
    while i < len(data):
        key = varint()
        wire = key & 7
        if wire == 0:
            val = varint()
        elif wire in (1, 2, 5):
            n = {1: 8, 5: 4}.get(wire) or varint()
            val, i = data[i:i + n], i + n
        else:
            raise ValueError("wire type %d" % wire)
        out.setdefault(key >> 3, []).append(val)
    return out


def pb_control(data):
    """A ChangeSettings (RoomSettings: host_id 1, name 2, description 3, state 4, type 5, max_role 6, price 7,
    users 8 of UserRoleChange: id 1, role 2), ChangeRole (role 1) or SnapshotRequest (from_event_id 1) event as the text
    event it stands for; else None."""
    try:
        ev = pb_fields(data)
        if 15 in ev:
            f = pb_fields(pb_fields(ev[15][0]).get(1, [b""])[0])
            text = lambda n: f[n][0].decode("utf-8") if n in f else None
            settings = {k: text(n) for n, k in ((2, "name"), (3, "description"), (4, "state"), (5, "type"),
                                                (6, "max_role"))}
            settings["price"] = f.get(7, [None])[0]
            settings["users"] = [{"id": u.get(1, [0])[0], "role": u[2][0].decode("utf-8") if 2 in u else None}
                                 for u in map(pb_fields, f.get(8, []))]
            return {"event": "change_settings", "settings": settings}
        if 16 in ev:
            return {"event": "change_role", "role": pb_fields(ev[16][0])[1][0].decode("utf-8")}
        if 17 in ev:
            return {"event": "snapshot_request", "from_event_id": pb_fields(ev[17][0]).get(1, [0])[0]}
    except (ValueError, IndexError, KeyError, UnicodeDecodeError):
        pass
    return None

def pb_draw(data):
    """A Draw event (Event field 1, its DrawEvent field 1: id 1, stroke_id 2, tool 3, brush_settings_id 4, brush_weight 5,
    brush_intensity 6, brush_color 7 (r 1, g 2, b 3), random_seed 8, points 9 (in 1, anchor 2, out 3 of x 1, y 2,
    speed 3), timestamp 10) in the text form that the snapshots give; else None."""
    try:
        d = pb_fields(pb_fields(pb_fields(data)[1][0])[1][0])
        num = lambda f, n, default=0: (lambda v: v - (1 << 64) if v >= 1 << 63 else v)(f.get(n, [default])[0])
        f32 = lambda n: struct.unpack("<f", d[n][0])[0] if n in d else 0.0
        cp = lambda f: {k: struct.unpack("<d", f[n][0])[0] if n in f else 0.0 for n, k in ((1, "x"), (2, "y"), (3, "speed"))}
        color = pb_fields(d.get(7, [b""])[0])
        draw = {"stroke_id": d[2][0].decode("utf-8") if 2 in d else None,
                "tool": d[3][0].decode("utf-8") if 3 in d else "brush", "brush_settings_id": num(d, 4),
                "brush_weight": f32(5), "brush_intensity": f32(6), "random_seed": num(d, 8),
                "brush_color": {k: num(color, n) for n, k in ((1, "r"), (2, "g"), (3, "b"))},
                "points": [{k: cp(pb_fields(pt[n][0])) if n in pt else None for n, k in ((1, "in"), (2, "anchor"), (3, "out"))}
                           for pt in map(pb_fields, d.get(9, []))]}
        if 10 in d:
            draw["timestamp"] = num(d, 10)
        return draw
    except (ValueError, IndexError, KeyError, UnicodeDecodeError, struct.error):
        return None


class WsConn:
    def __init__(self, sock, rfile, user, room_id):
        self.sock, self.rfile, self.user, self.room_id = sock, rfile, user, room_id
        self.send_lock = threading.Lock()

    def send(self, opcode, data):
        n = len(data)
        head = bytes([0x80 | opcode])
        head += bytes([n]) if n < 126 else (bytes([126]) + struct.pack(">H", n) if n < 65536
                                             else bytes([127]) + struct.pack(">Q", n))
        with self.send_lock:
            try:
                self.sock.sendall(head + data)
            except OSError:
                pass

    def send_json(self, obj):
        self.send(1, json.dumps(obj).encode())

    def read_exact(self, n):
        buf = self.rfile.read(n)
        if len(buf) < n:
            raise ConnectionError("closed")
        return buf

    def read_message(self):
        """Returns (opcode, payload) of the next whole message; control frames come back alone."""
        parts, first_op = [], None
        while True:
            b0, b1 = self.read_exact(2)
            op, n = b0 & 0x0F, b1 & 0x7F
            if n == 126:
                n = struct.unpack(">H", self.read_exact(2))[0]
            elif n == 127:
                n = struct.unpack(">Q", self.read_exact(8))[0]
            mask = self.read_exact(4) if b1 & 0x80 else b"\0\0\0\0"
            data = bytes(c ^ mask[i % 4] for i, c in enumerate(self.read_exact(n)))
            if op >= 8:
                return op, data
            first_op = first_op if op == 0 else op
            parts.append(data)
            if b0 & 0x80:
                return first_op, b"".join(parts)


class RoomHub:
    def __init__(self, app):
        self.app, self.conns = app, {}

    def others(self, conn):
        return [c for c in self.conns.get(conn.room_id, ()) if c is not conn]

    def room(self, conn):
        return self.app.store["rooms"][conn.room_id]

    def info(self, conn):
        with self.app.store.lock:
            fake = Req(self.app, "GET", "", {}, {}, b"")
            fake.user = conn.user
            return {"event": "room_info", "room": room_view(fake, self.room(conn))}

    def user_event(self, member):
        return dict(member, event="user")

    def join(self, conn):
        s = self.app.store
        with s.lock:
            r, u = self.room(conn), conn.user
            old = next((x for x in r["users_history"] if x["id"] == u["id"]), None)
            role = "host" if u["id"] == r["host_id"] else (old or {}).get("role") or "participant"
            if role in ("banned", "kicked"):
                conn.send_json({"event": "information", "data": {"message": "you_" + role, "code": 403, "args": []}})
                return False
            digest = hashlib.md5(str(u["id"]).encode()).digest()
            member = {"id": u["id"], "username": u["username"], "name": u["name"],
                      "color": {"r": digest[0], "g": digest[1], "b": digest[2]}, "role": role,
                      "max_role": "host" if role == "host" else r.get("max_role") or "participant"}
            r["users"] = [x for x in r["users"] if x["id"] != u["id"]] + [member]
            r["users_history"] = [x for x in r["users_history"] if x["id"] != u["id"]] + [member]
            s.save()
            self.conns.setdefault(conn.room_id, []).append(conn)
            conn.member = member
        conn.send_json(self.info(conn))
        for c in self.others(conn):
            c.send_json(self.user_event(member))
            c.send_json(self.info(c))  # the room as it is now, as a leave sends it
        return True

    def leave(self, conn):
        s = self.app.store
        with s.lock:
            live_conns = self.conns.get(conn.room_id, [])
            if conn in live_conns:
                live_conns.remove(conn)
            if not any(c.user["id"] == conn.user["id"] for c in live_conns):
                r = self.room(conn)
                r["users"] = [x for x in r["users"] if x["id"] != conn.user["id"]]
                s.save()
        for c in self.others(conn):
            c.send_json(self.info(c))

    def snapshot(self, conn, from_id):
        with self.app.store.lock:
            events = [e for e in self.room(conn)["events"] if (e.get("id") or 0) > from_id]
        conn.send_json({"event": "snapshot_start"})
        for e in events:
            conn.send_json({"event": "draw", "draw": e})
        conn.send_json({"event": "snapshot_end"})

    def on_text(self, conn, text):
        try:
            msg = json.loads(text)
        except ValueError:
            return conn.send_json({"event": "information", "data": {"message": "bad_json", "code": 400, "args": []}})
        kind = msg.get("event")
        s = self.app.store
        if kind == "ping":
            conn.send_json({"event": "pong", "timestamp": msg.get("timestamp") or int(time.time() * 1000)})
        elif kind == "snapshot_request":
            self.snapshot(conn, int(msg.get("from_event_id") or 0))
        elif kind == "draw":
            if conn.member["role"] not in ("host", "participant") or not isinstance(msg.get("draw"), dict):
                return
            with s.lock:
                r = self.room(conn)
                if r["state"] != "active":
                    return
                draw = dict(msg["draw"], id=r["events_count"] + 1, user_id=conn.user["id"])
                draw.setdefault("timestamp", int(time.time() * 1000))
                r["events"].append(draw)
                r["events_count"] += 1
                s.save()
            for c in self.others(conn):
                c.send_json({"event": "draw", "draw": draw})
        elif kind == "cursor":
            for c in self.others(conn):
                c.send_json(dict(msg, user_id=conn.user["id"]))
        elif kind in ("change_settings", "change_role"):
            with s.lock:
                r = self.room(conn)
                if kind == "change_role":
                    role = msg.get("role")
                    if role not in ("participant", "viewer") and conn.member["role"] != "host":
                        return
                    targets = [{"id": conn.user["id"], "role": role}]
                else:
                    if conn.member["role"] != "host":
                        return
                    settings = msg.get("settings") or {}
                    for k in ("name", "description", "state", "type", "max_role", "price"):
                        if settings.get(k) is not None:
                            r[k] = settings[k]
                    targets = settings.get("users") or []
                for t in targets:
                    for x in r["users"] + r["users_history"]:
                        if x["id"] == t.get("id") and t.get("role"):
                            x["role"] = t["role"]
                s.save()
            for c in self.conns.get(conn.room_id, []):
                c.send_json(self.info(c))
                if c.member["role"] in ("banned", "kicked"):
                    c.send_json({"event": "information", "data": {"message": "you_" + c.member["role"],
                                                                  "code": 403, "args": []}})

    def on_binary(self, conn, data):
        if not data:
            return  # keep-alive
        control = pb_control(data)
        if control:
            return self.on_text(conn, json.dumps(control))
        draw = pb_draw(data)
        with self.app.store.lock:
            r = self.room(conn)
            if draw is not None:  # kept for the snapshots, as the text form's strokes are
                draw.update(id=r.get("events_count", 0) + 1, user_id=conn.user["id"])
                draw.setdefault("timestamp", int(time.time() * 1000))
                r["events"].append(draw)
            r["events_count"] = r.get("events_count", 0) + 1
            self.app.store.save()
        for c in self.others(conn):
            c.send(2, data)

    def serve(self, sock, rfile, user, room_id):
        conn = WsConn(sock, rfile, user, room_id)
        if not self.join(conn):
            conn.send(8, struct.pack(">H", 1008))
            return
        try:
            while True:
                op, data = conn.read_message()
                if op == 8:
                    conn.send(8, data[:2])
                    break
                if op == 9:
                    conn.send(10, data)
                elif op == 1:
                    self.on_text(conn, data.decode("utf-8", "replace"))
                elif op == 2:
                    self.on_binary(conn, data)
        except (ConnectionError, OSError):
            pass
        finally:
            self.leave(conn)


# ---------------------------------------------------------------------------------------------
# HTTP plumbing

class App:
    def __init__(self, store, http_base, https_base):
        self.store = store
        self.http_base, self.https_base = http_base, https_base
        self.file_base = https_base or http_base
        self.ws_base = (http_base.replace("http://", "ws://") if http_base
                        else https_base.replace("https://", "wss://"))
        self.tickets = {}
        self.hub = RoomHub(self)
        self.verbose = False

    def to_urls(self, value):
        if isinstance(value, str):
            return self.file_base + value if value.startswith(("/img/", "/files/", "/s/", "/u/")) else value
        if isinstance(value, list):
            return [self.to_urls(v) for v in value]
        if isinstance(value, dict):
            return {k: self.to_urls(v) for k, v in value.items() if k not in ("likers", "salt", "password_hash")}
        return value

    def to_paths(self, value):
        if isinstance(value, str):
            for base in filter(None, (self.http_base, self.https_base)):
                if value.startswith(base + "/"):
                    return value[len(base):]
            return value
        if isinstance(value, list):
            return [self.to_paths(v) for v in value]
        if isinstance(value, dict):
            return {k: self.to_paths(v) for k, v in value.items()}
        return value


def route_path(path):
    return re.sub(r"^/+(app/v\d+/+)?", "", path).rstrip("/")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "backend-stand-in/1"
    app = None

    def setup(self):
        super().setup()
        if isinstance(self.request, ssl.SSLSocket):
            self.request.settimeout(30)
            self.request.do_handshake()
            self.request.settimeout(None)

    def log_message(self, fmt, *args):
        if self.app.verbose:
            sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def reply(self, status, data, ctype, head=False):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if not head:
            self.wfile.write(data)

    def reply_json(self, status, obj, head=False):
        self.reply(status, json.dumps(self.app.to_urls(obj)).encode(), "application/json; charset=utf-8", head)

    def handle_any(self):
        split = urlsplit(self.path)
        body = self.read_body()
        method = self.command
        head = method == "HEAD"
        if split.path == "/ws" and "websocket" in (self.headers.get("Upgrade") or "").lower():
            return self.websocket(parse_qs(split.query))
        if method in ("GET", "HEAD") and split.path.startswith(("/img/", "/files/", "/s/", "/u/")):
            return self.static(split, head)
        path = route_path(unquote(split.path))
        query = parse_qs(split.query, keep_blank_values=True)
        try:
            with self.app.store.lock:
                req = Req(self.app, "GET" if head else method, path, query, self.headers, body)
                best = None
                for m, rx, lits, fn in ROUTES:
                    match = rx.match(path)
                    if match and m == req.method and (best is None or lits > best[0]):
                        best = (lits, fn, match.groupdict())
                if best is None:
                    known = any(rx.match(path) for _, rx, _, _ in ROUTES)
                    raise ApiError(405 if known else 404, 104000, "No such endpoint: %s %s" % (method, path))
                try:
                    result = best[1](req, **best[2])
                finally:
                    if req.method != "GET":
                        self.app.store.save()
            if isinstance(result, Raw):
                return self.reply(200, result.data, result.ctype, head)
            self.reply_json(200, result, head)
        except ApiError as e:
            self.reply_json(e.status, e.body(), head)
        except Exception as e:  # noqa: BLE001 - any fault is the server's and is reported as such
            import traceback
            traceback.print_exc()
            self.reply_json(500, ApiError(500, 103000, "Internal server error: %s" % e).body())

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = do_HEAD = handle_any

    def static(self, split, head):
        name = unquote(split.path)
        if name.startswith("/img/"):
            label = os.path.splitext(name[5:])[0]
            q = parse_qs(split.query)
            try:
                w, h = int(q.get("w", ["256"])[0]), int(q.get("h", ["256"])[0])
            except ValueError:
                w = h = 256
            return self.reply(200, placeholder(label, max(1, min(w, 2048)), max(1, min(h, 2048))), "image/png", head)
        if not name.startswith("/files/"):
            # share links (/s/<kind>/<hash>, /u/<username>): a plain page naming what is shared
            page_ = "<!doctype html><title>%s</title><p>%s</p>" % (name, name)
            return self.reply(200, page_.encode(), "text/html; charset=utf-8", head)
        row = self.app.store["files"].get(name[len("/files/"):])
        if row is None:
            return self.reply_json(404, not_found("File").body())
        with open(os.path.join(self.app.store.files_dir, row["name"]), "rb") as f:
            data = f.read()
        self.reply(200, data, row["content_type"], head)

    def websocket(self, query):
        ticket = (query.get("ticket") or [""])[0]
        with self.app.store.lock:
            entry = self.app.tickets.get(ticket)  # a reconnect uses the joined address again
            user = self.app.store["users"].get(str(entry[0])) if entry else None
        key = self.headers.get("Sec-WebSocket-Key")
        if not entry or time.time() - entry[2] > 600 or user is None or not key:
            self.close_connection = True
            return self.reply_json(401, unauthorised("Unknown or expired socket ticket").body())
        accept = base64.b64encode(hashlib.sha1((key + WS_GUID).encode()).digest()).decode()
        self.send_response(101)
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept)
        self.end_headers()
        self.wfile.flush()
        self.close_connection = True
        self.app.hub.serve(self.connection, self.rfile, user, entry[1])


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True

    def handle_error(self, request, client_address):
        if not isinstance(sys.exc_info()[1], (ssl.SSLError, ConnectionError, socket.timeout)):
            super().handle_error(request, client_address)


def make_cert(data_dir):
    crt, key = os.path.join(data_dir, "cert.pem"), os.path.join(data_dir, "key.pem")
    if not (os.path.exists(crt) and os.path.exists(key)):
        if not shutil.which("openssl"):
            sys.exit("server.py: the openssl CLI is needed for HTTPS (or start with --https-port 0)")
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key, "-out", crt,
                        "-days", "3650", "-subj", "/CN=127.0.0.1",
                        "-addext", "subjectAltName=IP:127.0.0.1,DNS:localhost"],
                       check=True, capture_output=True)
    store = os.path.join(data_dir, "truststore.p12")
    if shutil.which("keytool") and not os.path.exists(store):
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "backend-stand-in", "-file", crt,
                        "-keystore", store, "-storetype", "PKCS12", "-storepass", "changeit"],
                       check=False, capture_output=True)
    return crt, key, store if os.path.exists(store) else None


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's backend (REST, files, rooms, room socket).")
    ap.add_argument("--port", type=int, default=8787, help="HTTP port (0 = no HTTP)")
    ap.add_argument("--https-port", type=int, default=None, help="HTTPS port (default: --port + 1; 0 = no HTTPS)")
    ap.add_argument("--data", required=True, help="data dir: db.json, files/, cert.pem, server.json")
    ap.add_argument("--verbose", action="store_true", help="log every request to stderr")
    args = ap.parse_args()
    https_port = args.port + 1 if args.https_port is None and args.port else (args.https_port or 0)
    if not args.port and not https_port:
        sys.exit("server.py: give --port or --https-port")
    os.makedirs(args.data, exist_ok=True)
    data = os.path.abspath(args.data)

    servers, http_base, https_base, cert, trust = [], None, None, None, None
    if args.port:
        servers.append(Server((HOST, args.port), Handler))
        http_base = "http://%s:%d" % (HOST, servers[-1].server_address[1])
    if https_port:
        cert, key, trust = make_cert(data)
        srv = Server((HOST, https_port), Handler)
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(cert, key)
        srv.socket = ctx.wrap_socket(srv.socket, server_side=True, do_handshake_on_connect=False)
        servers.append(srv)
        https_base = "https://%s:%d" % (HOST, srv.server_address[1])

    app = App(Store(data), http_base, https_base)
    app.verbose = args.verbose
    Handler.app = app
    info = {"http": http_base, "https": https_base, "api_base": (http_base or https_base) + "/app/v3/",
            "api_base_https": https_base and https_base + "/app/v3/", "mp_base": (http_base or https_base) + "/",
            "files_base": app.file_base + "/", "cert": cert, "truststore": trust,
            "truststore_password": "changeit" if trust else None, "data": data, "pid": os.getpid()}
    with open(os.path.join(data, "server.json"), "w") as f:
        json.dump(info, f, indent=2)
    for srv in servers[1:]:
        threading.Thread(target=srv.serve_forever, daemon=True).start()
    print("backend stand-in ready http=%s https=%s cert=%s data=%s" % (http_base, https_base, cert, data), flush=True)
    try:
        servers[0].serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
