#!/usr/bin/env bash
# The start: runs the app from its launcher under Robolectric (src/test/java/gartevo/sketchar/StartApp.kt) against
# the backend stand-in, which it starts on loopback. Usage: scripts/start.sh [sketchar://deep-link]
# Prints each activity that comes up and the texts on its screen; PNGs of the windows go to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
data=${SKETCHAR_DATA:-target/backend-data}
mkdir -p "$data"
python3 stubs/backend/server.py --port 8787 --https-port 8788 --data "$data" > "$data/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 50); do grep -q "ready" "$data/server.log" && break; sleep 0.2; done
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.useFile=false \
  -Dsketchar.api.base=http://127.0.0.1:8787/app/v3/ -Dsketchar.mp.base=http://127.0.0.1:8787/ -Dsketchar.truststore="$data/truststore.p12" -Dsketchar.backend.data="$data" \
  -Dsketchar.start.link="${1:-}"
