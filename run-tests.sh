#!/bin/bash
# The test command: starts the stub backend and prosody (stubs/), then builds the app and runs
# every test under Robolectric. Extra arguments go to Maven (e.g. -Dtest=LoginTest).
set -e
cd "$(dirname "$0")"
export STUB_DATA=${STUB_DATA:-/tmp/xunxin-stub/data.json} STUB_LOG=${STUB_LOG:-/tmp/xunxin-stub/server.log}
rm -f "$STUB_DATA"
bash stubs/server/run.sh
[ -f stubs/xmpp/run.sh ] && bash stubs/xmpp/run.sh
trap 'kill $(cat /tmp/xunxin-stub/server.pid) 2>/dev/null; [ -f stubs/xmpp/run.sh ] && bash stubs/xmpp/run.sh stop' EXIT
mvn -B test "$@"
