#!/bin/bash
# The test command: starts the stub backend and prosody (stubs/), then builds the app and runs
# every test under Robolectric. Extra arguments go to Maven (e.g. -Dtest=StartJobsTest).
set -e
cd "$(dirname "$0")"
export STUB_DATA=${STUB_DATA:-/tmp/xunxin-stub/data.json} STUB_LOG=${STUB_LOG:-/tmp/xunxin-stub/server.log}
export XMPP_DATA=${XMPP_DATA:-/tmp/xunxin-xmpp}
rm -rf "$STUB_DATA" "$XMPP_DATA"
stop() {
	kill "$(cat "$(dirname "$STUB_DATA")/server.pid")" 2>/dev/null || true
	kill "$(cat "$XMPP_DATA/prosody.pid")" 2>/dev/null || true
}
trap stop EXIT
bash stubs/server/run.sh
bash stubs/xmpp/run.sh
mvn -B test "$@"
