#!/bin/bash
# Stand-in for the app's backend (stubs/server): compiles the server and starts it in the
# background, then waits until it answers. Usage: stubs/server/run.sh [port]
# Environment: STUB_PORT (8765), STUB_BIND (127.0.0.1), STUB_DATA (data/data.json, made from
# STUB_SEED=seed.json on first start), STUB_FILES, STUB_PUBLIC_URL, STUB_BUILD (build dir),
# STUB_LOG (a file for the server's output; default: this terminal).
set -e
for v in STUB_DATA STUB_SEED STUB_FILES STUB_LOG STUB_BUILD; do # relative to the caller's directory
	case "${!v}" in "" | /*) ;; *) export "$v=$PWD/${!v}" ;; esac
done
cd "$(dirname "$0")"
PORT=${1:-${STUB_PORT:-8765}}
BUILD=${STUB_BUILD:-build}
PIDFILE=$(dirname "${STUB_DATA:-data/data.json}")/server.pid
mkdir -p "$BUILD" "$(dirname "$PIDFILE")"
if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
	echo "stub server already running (pid $(cat "$PIDFILE"))"
	exit 0
fi
javac -encoding UTF-8 -d "$BUILD" src/*.java
if [ -n "$STUB_LOG" ]; then
	java -cp "$BUILD" StubServer "$PORT" >>"$STUB_LOG" 2>&1 &
else
	java -cp "$BUILD" StubServer "$PORT" &
fi
echo $! >"$PIDFILE"
for _ in $(seq 1 50); do
	if (exec 3<>"/dev/tcp/${STUB_BIND:-127.0.0.1}/$PORT") 2>/dev/null; then
		echo "stub server up on port $PORT (pid $(cat "$PIDFILE"))"
		exit 0
	fi
	kill -0 "$(cat "$PIDFILE")" 2>/dev/null || { echo "stub server failed to start" >&2; exit 1; }
	sleep 0.2
done
echo "stub server did not answer on port $PORT" >&2
exit 1
