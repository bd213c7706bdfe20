#!/bin/bash
# The test command: builds the app, starts prosody (stubs/xmpp), then runs each test class under
# Robolectric against a stub backend (stubs/server) started afresh from its seed, so no class
# depends on what another left on the server. Extra arguments go to Maven (e.g. -Dtest=StartJobsTest).
set -e
cd "$(dirname "$0")"
export STUB_DATA=${STUB_DATA:-/tmp/xunxin-stub/data.json} STUB_LOG=${STUB_LOG:-/tmp/xunxin-stub/server.log}
export XMPP_DATA=${XMPP_DATA:-/tmp/xunxin-xmpp}
PIDFILE=$(dirname "$STUB_DATA")/server.pid
stop_server() { kill "$(cat "$PIDFILE")" 2>/dev/null || true; rm -f "$PIDFILE" "$STUB_DATA"; sleep 0.5; }
trap 'stop_server; kill "$(cat "$XMPP_DATA/prosody.pid")" 2>/dev/null || true' EXIT
rm -rf "$XMPP_DATA"
bash stubs/xmpp/run.sh
mvn -B test-compile "$@"
if [[ " $* " == *" -Dtest="* ]]; then
	classes=(given)
else
	classes=($(cd src/test/java && grep -rl "@Test" --include=*.java . | sed 's|^\./||;s|\.java$||;s|/|.|g' | sort))
fi
failed=0
for c in "${classes[@]}"; do
	stop_server
	bash stubs/server/run.sh
	if [ "$c" = given ]; then
		mvn -B surefire:test "$@" || failed=1
	else
		mvn -B surefire:test -Dtest="$c" "$@" || failed=1
	fi
done
exit $failed
