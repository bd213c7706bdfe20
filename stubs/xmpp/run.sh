#!/bin/bash
# XMPP server for the app's chat (stubs/xmpp): starts Debian's prosody with prosody.cfg.lua in the
# background, waits until it answers, then registers the seller and member accounts of
# stubs/server's seed (login = member_name, password = _passwd, the MD5 hex the app logs in with).
# Usage: stubs/xmpp/run.sh        Stop: kill $(cat stubs/xmpp/data/prosody.pid)
# Environment: XMPP_DATA (data: accounts, offline messages, prosody.log, prosody.pid),
# XMPP_PORT (5222), XMPP_SEED (../server/seed.json).
set -e
for v in XMPP_DATA XMPP_SEED; do # relative to the caller's directory
	case "${!v}" in "" | /*) ;; *) export "$v=$PWD/${!v}" ;; esac
done
cd "$(dirname "$0")"
export XMPP_DATA=${XMPP_DATA:-$PWD/data}
export XMPP_PORT=${XMPP_PORT:-5222}
SEED=${XMPP_SEED:-../server/seed.json}
CFG=$PWD/prosody.cfg.lua
DOMAIN=im.test
PIDFILE=$XMPP_DATA/prosody.pid
mkdir -p "$XMPP_DATA/certs"

answers() {
	(exec 3<>"/dev/tcp/127.0.0.1/$XMPP_PORT") 2>/dev/null
}

if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
	echo "prosody already running (pid $(cat "$PIDFILE"))"
else
	prosody --config "$CFG" -F >>"$XMPP_DATA/prosody.out" 2>&1 &
	pid=$!
	up=""
	for _ in $(seq 1 50); do
		if answers; then
			up=1
			break
		fi
		kill -0 "$pid" 2>/dev/null || { echo "prosody failed to start, see $XMPP_DATA/prosody.out" >&2; exit 1; }
		sleep 0.2
	done
	[ -n "$up" ] || { echo "prosody did not answer on port $XMPP_PORT" >&2; exit 1; }
	echo "prosody up on port $XMPP_PORT (pid $pid)"
fi

# One "login password" line per seeded seller and member.
python3 - "$SEED" >"$XMPP_DATA/accounts.txt" <<'PY'
import json, sys
tables = json.load(open(sys.argv[1], encoding="utf-8"))["tables"]
for table in ("seller", "member"):
	for row in tables.get(table, []):
		if row.get("member_name") and row.get("_passwd"):
			print(row["member_name"].lower(), row["_passwd"])
PY
while read -r user pass; do
	# An account that is already there keeps its password.
	prosodyctl --config "$CFG" register "$user" "$DOMAIN" "$pass" >/dev/null 2>&1 || true
done <"$XMPP_DATA/accounts.txt"
echo "XMPP accounts on $DOMAIN: $(cut -d' ' -f1 "$XMPP_DATA/accounts.txt" | tr '\n' ' ')"
