#!/bin/bash
# Start command: builds, starts the server stand-in as its own process on 127.0.0.1:8090, then
# starts the app under Robolectric against it (AppStart), writing screens to target/screens/.
set -e
cd "$(dirname "$0")"
mvn -B -q -ntp test-compile
GSON=$(ls ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar)
java -cp target/test-classes:$GSON com.zendevex.stub.server.StubServer 8090 stubs/server &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -B -q -ntp surefire:test -Dtest=AppStart -Dstub.url=http://127.0.0.1:8090/
ls target/screens
