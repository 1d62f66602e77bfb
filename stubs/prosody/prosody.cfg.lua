-- Stand-in for the chat service's XMPP server: Debian's prosody, run from the project's directory
-- (`prosody --config stubs/prosody/prosody.cfg.lua -F`, by .ci/run and the README's example) on 127.0.0.1:5222.
-- The HTTPS stand-in (stubs/host/java/host/ChatService.kt) registers each visitor with the token it issues.
run_as_root = true
daemonize = false
data_path = "target/prosody"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = true
authentication = "internal_hashed"
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping" }
modules_disabled = { "s2s" }
certificates = "../host/tls"
ssl = { certificate = "../host/tls/xmpp.pem", key = "../host/tls/xmpp.pem" }

VirtualHost "endpoint.example"

Component "conference.endpoint.example" "muc"
    muc_room_locking = false
