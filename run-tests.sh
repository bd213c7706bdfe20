#!/bin/bash
# The test command: builds the app, starts prosody (stubs/xmpp), then runs each test class under
# Robolectric against a stub backend (stubs/server) started afresh from its seed, so no class
# depends on what another left on the server. A class that fails is run once more on a fresh server
# (the UI tests wait on real threads and sockets, which a loaded machine can slow past their
# timeouts). Extra arguments go to Maven (e.g. -Dtest=StartJobsTest).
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
run_class() {
	stop_server
	bash stubs/server/run.sh
	if [ "$1" = given ]; then
		mvn -B surefire:test "${@:2}"
	else
		mvn -B surefire:test -Dtest="$1" "${@:2}"
	fi
}
for c in "${classes[@]}"; do
	run_class "$c" "$@" || run_class "$c" "$@" || failed=1
done
exit $failed
