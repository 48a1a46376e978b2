#!/bin/bash
# The start command: builds the app, then runs StartApp (src/test/java/nz/co/pelnerel/android), which
# starts the stub server and the app under Robolectric and reads commands from stdin.
set -e
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$PWD/app/target/start-cp.txt" </dev/null >&2
cd app/target
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -cp "classes:test-classes:$(cat start-cp.txt)" nz.co.pelnerel.android.StartApp
