#!/bin/sh
# Starts the stand-in CraftBukkit server in ./server with the built plugin jar in server/plugins.
# Settings are Java system properties in JAVA_OPTS (see the README), e.g.
#   JAVA_OPTS="-Dstandin.version=v1_12_R1 -Dstandin.plugins=Vault,LuckPerms" stubs/server.sh
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
dir=${SERVER_DIR:-$root/server}
mkdir -p "$dir/plugins"
cp "$root/001_net/target/Scoreboard.jar" "$dir/plugins/"
cd "$dir"
exec java $JAVA_OPTS -cp "$root/stubs/target/stubs-1.0.0.jar:$root/stubs/target/lib/*" org.bukkit.craftbukkit.Main
