#!/usr/bin/env bash
# The setting that points the app at the server stand-in (stubs/backend/StandInServer): a JVM hosts
# file mapping the hosts the code names to this machine (target/standin/hosts, for
# -Djdk.net.hosts.file) and a self-signed certificate for them, made once
# (target/standin/keystore.jks, also the trust store; password "standin"; cert.pem for curl).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
HOSTS="www.instagram.com www.youtube.com www.pornhub.com videohost.example data.tracking.example"
mkdir -p $D
if [ ! -f $D/keystore.jks ]; then
  keytool -genkeypair -keystore $D/keystore.jks -storetype JKS -storepass standin -keypass standin \
    -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=server stand-in" \
    -ext "SAN=$(printf 'dns:%s,' $HOSTS)dns:localhost,ip:127.0.0.1" 2>/dev/null
  keytool -exportcert -rfc -keystore $D/keystore.jks -storepass standin -alias standin -file $D/cert.pem 2>/dev/null
fi
echo "127.0.0.1 localhost $(hostname) $HOSTS" > $D/hosts
