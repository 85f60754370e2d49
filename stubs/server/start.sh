#!/bin/sh
# Stand-in server for local runs and tests: builds and starts stubs/server (the IPTV provider on
# http://127.0.0.1:8080, the app's backend, Trakt, TVMaze and image hosts on https :443 and
# http :80). Not the real services.
#
#   stubs/server/start.sh            # foreground
#   PROVIDER_PORT=8081 HTTPS_PORT=8443 HTTP_PORT=0 stubs/server/start.sh
#   stubs/server/start.sh --prepare  # only compile and make the certificate and trust store
#
# Writes stubs/server/build/jvm.args with the flags the app's JVM needs:
#   -Djdk.net.hosts.file=... -Djavax.net.ssl.trustStore=... -Djavax.net.ssl.trustStorePassword=...
set -eu
HERE=$(cd "$(dirname "$0")" && pwd)
BUILD="${STANDIN_BUILD:-$HERE/build}"
PASS=standin
mkdir -p "$BUILD/classes"

javac -d "$BUILD/classes" "$HERE"/src/*.java

# One certificate for every https host name in the hosts file, made once.
if [ ! -f "$BUILD/server.p12" ] || [ "$HERE/hosts" -nt "$BUILD/server.p12" ]; then
    rm -f "$BUILD/server.p12" "$BUILD/truststore.p12" "$BUILD/server.crt"
    SAN=$(grep -v '^#' "$HERE/hosts" | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sort -u | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -keystore "$BUILD/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" \
        -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
        -ext "san=$SAN,ip:127.0.0.1" >/dev/null 2>&1
    keytool -exportcert -keystore "$BUILD/server.p12" -storepass "$PASS" -alias standin -rfc -file "$BUILD/server.crt" >/dev/null 2>&1
    keytool -importcert -noprompt -keystore "$BUILD/truststore.p12" -storetype PKCS12 -storepass "$PASS" \
        -alias standin -file "$BUILD/server.crt" >/dev/null 2>&1
fi

printf '%s\n' "-Djdk.net.hosts.file=$HERE/hosts" "-Djavax.net.ssl.trustStore=$BUILD/truststore.p12" \
    "-Djavax.net.ssl.trustStorePassword=$PASS" "-Djavax.net.ssl.trustStoreType=PKCS12" > "$BUILD/jvm.args"
echo "stand-in: app JVM flags in $BUILD/jvm.args:"
sed 's/^/  /' "$BUILD/jvm.args"

[ "${1:-}" = "--prepare" ] && exit 0

export STANDIN_DATA="${STANDIN_DATA:-$HERE/data}"
export STANDIN_STATE="${STANDIN_STATE:-$BUILD/state.json}"
export STANDIN_KEYSTORE="$BUILD/server.p12" STANDIN_KEYSTORE_PASS="$PASS"
exec java -Djava.awt.headless=true -cp "$BUILD/classes" StandInServer \
    "${PROVIDER_PORT:-8080}" "${HTTPS_PORT:-443}" "${HTTP_PORT:-80}"
