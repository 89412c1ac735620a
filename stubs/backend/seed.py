"""Seed data for the backend stand-in (server.py): a small set of users, contests, entries, lessons,
courses, themes, skills, sections, banners, news, publications, collections, collabs and rooms, so
that the app's screens have content on a fresh data dir. Image URLs are local /img/ paths; the
server draws a placeholder PNG for each and turns the path into a full URL when it answers."""

import time


def iso(t):
    return time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(t))


def build(hash_password):
    now = time.time()
    day = 86400
    past, older = iso(now - 20 * day), iso(now - 40 * day)

    def img(name):
        return "/img/%s.png" % name

    users = {}
    for uid, username, name, email, bio, verified in [
        (1, "mira", "Mira Stone", "mira@example.com", "Ink and watercolour.", True),
        (2, "leo_draws", "Leo Park", "leo@example.com", "Sketching every day.", False),
        (3, "demo", "Demo User", "demo@example.com", "Account for trying the app.", False),
    ]:
        salt, pw = hash_password("sketch123")
        users[str(uid)] = {
            "id": uid, "name": name, "username": username, "bio": bio, "user_url": None,
            "share_link": "/u/%s" % username, "email": email, "salt": salt, "password_hash": pw,
            "platform": 1, "picture": img("avatar-%s" % username), "background_image_url": img("cover-%s" % username),
            "wallet_address": None, "created_at": older, "updated_at": older, "unsubscribed": False,
            "access_level": 0, "is_verified": verified, "stars": 5,
            "growth_plan": {"unit_id": 1, "step_id": 1, "task_id": 1, "game_level_id": 1},
            "activity_score": {"app_open": 0, "ar_project_finish": 0, "artwork_like": 0,
                               "artwork_publish_in_challenge": 0, "artwork_view": 0,
                               "canvas_project_finish": 0, "plan_step_finish": 0, "total": 0},
            "deleted": False, "banned": False,
        }
    # an account the moderators banned: its password is right, its sign-in refused
    users["4"] = dict(users["3"], id=4, username="ray", name="Ray Banned", email="banned@example.com", bio=None,
                      share_link="/u/ray", picture=None, background_image_url=None, stars=0, banned=True,
                      growth_plan=dict(users["3"]["growth_plan"]), activity_score=dict(users["3"]["activity_score"]))

    contests = {}

    # every contest has the account that started it (its page shows "Started by @..."): mira, unless named
    def contest(cid, name, ctype, starts, ends, author=1, challenge=False, alias=None, themes=("1",), access=0):
        contests[str(cid)] = {
            "id": cid, "name": name, "description": "%s: draw it your way and share it." % name,
            "contest_type": ctype, "is_challenge": challenge, "alias": alias, "hash": "c%03d" % cid,
            "author_id": author, "access_level": access, "analytics_name": name.lower().replace(" ", "_"),
            "background_image_color": "#F2E8D5", "background_image_url": img("contest-%d-bg" % cid),
            "template_url": img("contest-%d-template" % cid), "template_thumb_url": img("contest-%d-thumb" % cid),
            "project_file_url": None, "share_url": "/s/c/c%03d" % cid, "sort_position": cid,
            "starts_at": iso(starts), "ends_at": iso(ends), "created_at": iso(starts), "updated_at": iso(starts),
            "media_types": ["BRPicture", "ARPicture"], "theme_ids": list(themes), "tool_set": ["brush", "eraser", "fill"],
            "likes_count": 3 * cid, "likers": [], "views_count": 40 + cid, "deleted": False,
        }

    contest(1, "Autumn Leaves", "challenge", now - 5 * day, now + 9 * day, challenge=True, alias="autumn-leaves")
    contest(2, "Night City", "challenge", now - 2 * day, now + 12 * day, challenge=True, themes=("2",))
    contest(3, "Summer Fruits", "challenge", now - 40 * day, now - 26 * day, challenge=True, themes=("3",))
    contest(4, "Cats and Dogs", "contest", now - 30 * day, now + 30 * day, alias="cats-and-dogs", themes=("4",))
    contest(5, "Still Life", "contest", now - 25 * day, now + 35 * day)
    contest(6, "Ocean Mural", "collab", now - 6 * day, now + 24 * day, author=1, themes=("2",))
    contest(7, "Forest Friends", "collab", now - 3 * day, now + 27 * day, author=2)
    # a challenge for pro users (access level 1), running, begun before the others so it is not the latest
    contest(8, "Golden Hour", "challenge", now - 8 * day, now + 16 * day, challenge=True, themes=("1",), access=1)
    # a collab drawn in pixel art (the first tool of its tool set)
    contest(9, "Pixel Garden", "collab", now - 1 * day, now + 29 * day, author=3)
    contests["9"]["tool_set"] = ["pixel_art"]

    media, entries = {}, {}
    for eid, cid, uid, title, likes, winner in [
        (1, 1, 1, "Maple walk", 12, False), (2, 1, 2, "Falling", 7, False), (3, 2, 1, "Neon rain", 9, False),
        (4, 3, 2, "Peach", 15, True), (5, 3, 1, "Citrus", 11, False), (6, 4, 2, "Sleepy cat", 20, True),
        (7, 4, 3, "Good boy", 4, False), (8, 5, 1, "Jug and apples", 6, False),
        (9, 6, 1, "Wave part", 2, False), (10, 6, 2, "Fish part", 3, False), (11, 7, 2, "Owl part", 1, False),
    ]:
        t = iso(now - (12 - eid) * day)
        media[str(eid)] = {"id": eid, "author_id": uid, "sketch_id": None, "lesson_id": None, "project_id": None,
                           "challenge_contest_id": cid, "url": img("entry-%d" % eid), "image_url": img("entry-%d" % eid),
                           "thumb_url": img("entry-%d-thumb" % eid), "duration": 0.0, "type": "BRPicture",
                           "created_timestamp": int(now - (12 - eid) * day), "updated_timestamp": int(now - (12 - eid) * day),
                           "created_at": t, "updated_at": t}
        entries[str(eid)] = {"id": eid, "contest_id": cid, "author_id": uid, "media_ids": [eid], "title": title,
                             "description": "%s, made in the app." % title, "tags_string": "art,sketch",
                             "price_set_str": None, "marketplaces": [], "market_url": None, "contract": None,
                             "hash": "e%03d" % eid, "share_link": "/s/e/e%03d" % eid, "likes_count": likes,
                             "likers": [], "views_count": likes * 5, "sort_position": eid, "winner": winner,
                             "challenge_winner": winner and contests[str(cid)]["is_challenge"], "featured": eid == 6, "created_at": t, "updated_at": t}

    # each winner's author finds the result in the inbox; a tap opens the winning entry
    notifications = [{"id": n, "user_id": e["author_id"], "type": "contestWinner", "title": "Contest result",
                      "body": "%s won in %s" % (e["title"], contests[str(e["contest_id"])]["name"]), "image_url": None,
                      "payload": {"contest": {"id": e["contest_id"], "name": contests[str(e["contest_id"])]["name"]}},
                      "target": {"id": e["id"], "type": "contestEntry"}, "seen": False, "created_at": e["updated_at"]}
                     for n, e in enumerate((e for e in entries.values() if e["winner"]), 1)]

    collections = {
        "1": {"id": 1, "sort_position": 1, "title": "Favourite cats", "description": "Cats from the contest.",
              "picture_url": img("collection-1"), "author_id": 2, "entry_ids": [6, 7], "deleted": False,
              "created_at": past, "updated_at": past},
        "2": {"id": 2, "sort_position": 2, "title": "Autumn set", "description": "Leaves and rain.",
              "picture_url": img("collection-2"), "author_id": 1, "entry_ids": [1, 3], "deleted": False,
              "created_at": past, "updated_at": past},
    }

    collab_results = {
        "1": {"id": 1, "contest_id": 6, "author_id": 1, "artwork_ids": [9, 10], "image_url": img("collab-result-1"),
              "video_url": None, "hash": "r001", "share_url": "/s/r/r001", "views": 10, "likes": 2, "likers": [],
              "position": 1, "created_at": past, "updated_at": past},
    }

    themes = {str(i): {"id": i, "name": n, "analytics_name": n.lower(), "image_url": img("theme-%d" % i),
                       "thumb_url": img("theme-%d-thumb" % i), "icon_url": img("theme-%d-icon" % i),
                       "mood_to_draw_enabled": i != 4, "course_ids": cs, "created_at": older, "updated_at": older}
              for i, n, cs in [(1, "Nature", ["1"]), (2, "Cities", ["2"]), (3, "Food", ["1"]), (4, "Animals", ["2"])]}
    skills = {str(i): {"id": i, "name": n, "analytics_name": n.lower(), "image_url": img("skill-%d" % i),
                       "thumb_url": img("skill-%d-thumb" % i), "icon_url": img("skill-%d-icon" % i),
                       "mood_to_draw_enabled": False, "course_ids": cs, "created_at": older, "updated_at": older}
              for i, n, cs in [(1, "Beginner", ["1"]), (2, "Intermediate", ["2"]), (3, "Advanced", [])]}

    lessons = {}
    step_id = 100
    # 43923: the hidden beginner lesson that the v4 onboarding asks for by id (CatLessonPreloader),
    # with the six steps that its screen counts (DrawingLessonViewModel.getLastStepIndex).
    for lid, title, theme, skill, locked in [(1, "Draw a leaf", 1, 1, False), (2, "Draw an apple", 3, 1, False),
                                             (3, "Draw a cat", 4, 2, False), (4, "Draw a street", 2, 2, True),
                                             (43923, "Draw a kitten", 4, 1, False)]:
        steps = []
        for n in range(1, 7 if lid == 43923 else 4):
            step_id += 1
            steps.append({"id": step_id, "position": n, "instrument_ids": [1],
                          "image": {"id": step_id * 10 + 1, "position": n, "type": "image",
                                    "image_url": img("lesson-%d-step-%d" % (lid, n))},
                          "description": {"id": step_id * 10 + 2, "position": n, "type": "text",
                                          "text": "Step %d of %s." % (n, title.lower())}})
        lessons[str(lid)] = {"id": lid, "product_id": None, "position": lid, "title": title,
                             "subtitle": "%d steps" % len(steps), "image_url": img("lesson-%d" % lid),
                             "thumb_url": img("lesson-%d-thumb" % lid), "locked": locked, "is_new": lid == 4,
                             "enable": True, "hidden": lid == 43923, "theme_ids": [theme], "skill_level_id": skill,
                             "steps": steps, "created_at": older, "updated_at": older}
    courses = {
        "1": {"id": 1, "position": 1, "name": "First lines", "description": "Simple shapes from nature.",
              "image_url": img("course-1"), "locked": False, "enable": True, "skill_level_id": 1,
              "theme_ids": [1, 3], "lesson_ids": [1, 2, 3], "created_at": older, "updated_at": older},
        "2": {"id": 2, "position": 2, "name": "Animals and cities", "description": "Shapes in motion.",
              "image_url": img("course-2"), "locked": False, "enable": True, "skill_level_id": 2,
              "theme_ids": [2, 4], "lesson_ids": [3, 4, 1], "created_at": older, "updated_at": older},
    }

    sections = {"1": {"id": 1, "parent_id": 0, "position": 1, "is_node": False, "enable": True, "images_count": 5,
                      "title": "Flowers", "description": "Flower sketches to trace.", "locked": False,
                      "theme_ids": [1], "created_at": older, "updated_at": older},
                "2": {"id": 2, "parent_id": 0, "position": 2, "is_node": False, "enable": True, "images_count": 5,
                      "title": "Animals", "description": "Animal sketches to trace.", "locked": False,
                      "theme_ids": [4], "created_at": older, "updated_at": older}}
    section_files = {}
    for fid in range(1, 11):
        sid = 1 if fid <= 5 else 2
        section_files[str(fid)] = {"id": fid, "section_id": sid, "uri": img("sketch-%d" % fid),
                                   "thumb_uri": img("sketch-%d-thumb" % fid), "dark_image_uri": img("sketch-%d-dark" % fid),
                                   "dark_thumb_uri": img("sketch-%d-dark-thumb" % fid), "position": fid,
                                   "enable": True, "created_at": older, "updated_at": older}

    def story(sid, title, link=""):
        return {"id": sid, "sort_position": sid, "title": title, "text": "%s: open the app and try it." % title,
                "image": img("story-%d" % sid), "video": "", "button_link": link, "button_text": "Try it"}

    banners = {"1": {"id": 1, "language": "en", "campaign_name": "welcome", "image": img("banner-1"),
                     "stories": [story(1, "Welcome"), story(2, "Lessons")], "paying_user": None,
                     "created_at": past, "updated_at": past},
               "2": {"id": 2, "language": "en", "campaign_name": "challenges", "image": img("banner-2"),
                     "stories": [story(3, "Challenges", "sketchar://contest/3")], "paying_user": None, "created_at": past, "updated_at": past}}
    news = {"1": {"id": 1, "title": "New lessons", "text": "Two new lessons are out.", "image": img("news-1"),
                  "language": "en", "paying_user": None, "stories": [story(4, "New lessons")],
                  "created_at": past, "updated_at": past}}
    pushes = {"1": {"id": 1, "title": "Night City", "views": 0, "clicks": 0}}
    placements = [{"code": "explore_top", "label": {"en": "Featured"}, "opens_tool": False},
                  {"code": "learn_top", "label": "Learn", "opens_tool": True},
                  {"code": "ar_drawing", "label": {"en": "AR drawing"}, "opens_tool": True}]
    publications = {
        "1": {"id": 1, "type": "article", "campaign_name": "tips", "placement": "explore_top", "extra_placements": [],
              "slug": "five-tips", "web_url": None, "language": "en", "image": img("publication-1"),
              "image_thumb": img("publication-1-thumb"), "stories": [],
              "article": {"title": "Five drawing tips", "short_description": "Small habits that help.",
                          "body_markdown": "1. Warm up.\n2. Look twice.\n3. Draw light lines first.\n4. Rest.\n5. Share.",
                          "media": img("publication-1"), "button_text": "Start", "button_link": ""},
              "video": None, "hidden": False, "views": 0, "published_at": past, "created_at": past, "updated_at": past},
        "2": {"id": 2, "type": "stories", "campaign_name": "lessons", "placement": "learn_top", "extra_placements": [],
              "slug": "lessons", "web_url": None, "language": "en", "image": img("publication-2"),
              "image_thumb": img("publication-2-thumb"), "stories": [story(5, "Learn")], "article": None,
              "video": None, "hidden": False, "views": 0, "published_at": past, "created_at": past, "updated_at": past},
        # the Learn feed's sections (learn/feed/LearnContentViewModel.sectionPlacements): an article and a video
        "3": {"id": 3, "type": "article", "campaign_name": "shading", "placement": "edu", "extra_placements": [],
              "slug": "shading", "web_url": None, "language": "en", "image": img("publication-3"),
              "image_thumb": img("publication-3-thumb"), "stories": [],
              "article": {"title": "Shading basics", "short_description": "From light to dark.",
                          "body_markdown": "## Values\n\nShade from **light** to dark.\n\n| Pencil | Use |\n|---|---|\n"
                                           "| 2H | Lines |\n| 4B | Shadows |\n\n![Value scale](" + img("value-scale") + ")",
                          "media": img("publication-3"), "button_text": "", "button_link": ""},
              "video": None, "hidden": False, "views": 0, "published_at": past, "created_at": past, "updated_at": past},
        "4": {"id": 4, "type": "video", "campaign_name": "mural", "placement": "interview", "extra_placements": [],
              "slug": "mural", "web_url": None, "language": "en", "image": img("publication-4"),
              "image_thumb": img("publication-4-thumb"), "stories": [], "article": None,
              "video": {"title": "A mural in a day", "short_description": "A muralist at work.",
                        "video_url": "https://www.youtube.com/watch?v=Mural_Day01", "button_text": "", "button_link": ""},
              "hidden": False, "views": 0, "published_at": past, "created_at": past, "updated_at": past},
        # a tool section's article (its placement opens the tool) and a section's stories
        "5": {"id": 5, "type": "article", "campaign_name": "trace", "placement": "ar_drawing", "extra_placements": [],
              "slug": "trace", "web_url": None, "language": "en", "image": img("publication-5"),
              "image_thumb": img("publication-5-thumb"), "stories": [],
              "article": {"title": "Trace in AR", "short_description": "Your phone over the paper.",
                          "body_markdown": "Point the camera at the paper and trace.", "media": img("publication-5"),
                          "button_text": "", "button_link": ""},
              "video": None, "hidden": False, "views": 0, "published_at": past, "created_at": past, "updated_at": past},
        "6": {"id": 6, "type": "stories", "campaign_name": "Murals", "placement": "mural_app", "extra_placements": [],
              "slug": "murals", "web_url": None, "language": "en", "image": img("publication-6"),
              "image_thumb": img("publication-6-thumb"), "stories": [story(7, "Paint it"), story(6, "Plan a wall")],
              "article": None, "video": None, "hidden": False, "views": 0, "published_at": past, "created_at": past,
              "updated_at": past},
    }
    user_results = [{"id": i, "title": t, "image": img("result-icon-%d" % i), "link": "", "available": True,
                     "available_from": past, "available_to": iso(now + 30 * day), "created_at": past, "updated_at": past}
                    for i, t in [(1, "First sketch"), (2, "Week streak")]]

    rooms = {
        "r1a2b3": {"id": "r1a2b3", "host_id": 1, "name": "Morning doodles", "description": "Draw together.",
                   "size": {"width": 1080, "height": 1440}, "type": "public", "users": [], "users_history": [],
                   "state": "active", "preview_image": None, "preview_thumb_image": None, "price": 0,
                   "likers": [], "events": [], "events_count": 0, "created_at": int((now - day) * 1000),
                   "max_role": "participant", "node_key": "node-1", "host": "mira"},
        "r4c5d6": {"id": "r4c5d6", "host_id": 2, "name": "Old jam", "description": "Finished session.",
                   "size": {"width": 1080, "height": 1440}, "type": "public", "users": [], "users_history": [],
                   "state": "ended", "preview_image": img("room-r4c5d6"), "preview_thumb_image": img("room-r4c5d6"),
                   "price": 0, "likers": [], "events": [], "events_count": 0, "created_at": int((now - 9 * day) * 1000),
                   "max_role": "participant", "node_key": "node-1", "host": "leo_draws"},
    }

    return {
        "seq": {"user": 100, "contest": 100, "entry": 100, "media": 100, "collection": 100, "collab_result": 100,
                "work": 100, "notification": 100, "file": 100, "featured": 100},
        "installs": {}, "tokens": {}, "refresh": {}, "users": users, "follows": [[3, 1]],
        "contests": contests, "entries": entries, "media": media, "works": {}, "files": {},
        "collections": collections, "featured_collections": [{"id": 1, "collection_id": 1, "moderator_id": 1, "sort_position": 1}],
        "featured_collabs": [{"id": 1, "contest_id": 6, "moderator_id": 1}], "collab_results": collab_results,
        "themes": themes, "skills": skills, "lessons": lessons, "courses": courses, "sections": sections,
        "section_files": section_files, "banners": banners, "news": news, "pushes": pushes, "placements": placements,
        "publications": publications, "user_results": user_results, "rooms": rooms, "notifications": notifications,
        "feedbacks": [], "claims": [], "progress": [], "score_events": [], "orders": [], "trial_checks": [],
        "fcm_tokens": {}, "integrations": [], "otp": {}, "passkeys": {}, "portraits": [], "banner_views": {},
        "adapty": [],
    }
