#!/usr/bin/env bash
# ./start.sh [query]: starts the mod as the game would, with the stand-ins of stubs/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Xshare:off -Djava.system.class.loader=host.HostClassLoader \
    -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main "$@"
