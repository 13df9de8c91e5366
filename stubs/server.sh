#!/bin/sh
# Starts the stand-in CraftBukkit server in ./server with the built plugin jar in server/plugins.
# Settings are Java system properties in JAVA_OPTS (see the README), e.g.
#   JAVA_OPTS="-Dstandin.version=v1_12_R1 -Dstandin.plugins=Vault,LuckPerms" stubs/server.sh
# SPIGET="1.2.0,1.1.0" also starts the Spiget stand-in with those versions, newest first, and
# points the server's JVM at it.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
dir=${SERVER_DIR:-$root/server}
mkdir -p "$dir/plugins"
cp "$root/scoreboard/target/Scoreboard.jar" "$dir/plugins/"
cd "$dir"
if [ -n "$SPIGET" ]; then
    JAVA_OPTS="$JAVA_OPTS -Dstandin.spiget.versions=$SPIGET -Djdk.net.hosts.file=hosts -Djavax.net.ssl.trustStore=spiget.p12 -Djavax.net.ssl.trustStorePassword=changeit"
fi
exec java $JAVA_OPTS -cp "$root/stubs/target/stubs-1.0.0.jar:$root/stubs/target/lib/*" org.bukkit.craftbukkit.Main
