#!/usr/bin/env bash
# Starts the stand-in server, launches the app's launcher activity under Robolectric against it,
# prints what the first screen shows, saves target/first-screen.png, then stops the server.
set -euo pipefail
cd "$(dirname "$0")"
port=${STUB_PORT:-18081}
java stubs/server/StubServer.java "$port" stubs/server/data &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 60); do
  (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
  sleep 1
done
mvn -B test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false -Dstub.server="http://127.0.0.1:$port" \
  | sed -n '/^First screen/,/^Screenshot/p'
