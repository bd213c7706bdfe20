-- XMPP server for the app's chat (Debian's prosody 0.12), started by run.sh.
-- One virtual host, im.test, which is the app's service domain (ServerConfig.getDomain()) and the
-- domain of every peer address it uses. Clients connect to 127.0.0.1:5222 without TLS and log in
-- with SASL PLAIN, the one mechanism Smack 4.0.7 and prosody share; the password of each account
-- is the MD5 hex of the shop password, as the app stores it.
-- Settings from the environment (run.sh sets them): XMPP_DATA (data folder), XMPP_PORT (5222).

run_as_root = true -- so prosody and prosodyctl also work as root (CI, containers)
local data = ENV_XMPP_DATA or "/tmp/xunxin-prosody"
data_path = data
pidfile = data .. "/prosody.pid"
certificates = data .. "/certs" -- none: the server offers no TLS
log = {
	info = data .. "/prosody.log";
}

interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_XMPP_PORT) or 5222 }

modules_enabled = {
	"roster"; -- Smack loads the roster at login
	"saslauth";
	"disco";
	"ping"; -- the app pings every 30 s and disconnects when no answer comes
	"offline"; -- messages to a user who is not online are kept and sent after the next login
	"posix";
}
modules_disabled = { "s2s" } -- one domain only: no server-to-server links

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
allow_registration = false

VirtualHost "im.test"
