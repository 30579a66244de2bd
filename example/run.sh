#!/bin/bash
# Starts the stand-in API server (stubs/api-server.js), runs the example app (example/) on Robolectric
# with the API pointed at it, prints the events the app heard and what the paywall shows, then stops
# the server.
cd "$(dirname "$0")/.." || exit 2
port="${PORT:-8089}"
mkdir -p target
node stubs/api-server.js "$port" > target/example-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
flock /tmp/mvn.lock mvn -B -Pexample test -Dexample.api="http://127.0.0.1:$port/api/v3" -Dsurefire.failIfNoSpecifiedTests=false > target/example-run.log 2>&1
rc=$?
sed -n '/^event \|---- what the paywall shows/,/^\[INFO\]/p' target/example-run.log | grep -v '^\[INFO\]\|^WARNING\|^Tests run'
echo "---- the stand-in server's log ----"
cat target/example-server.log
[ $rc -eq 0 ] || { echo "example run failed (rc=$rc); see target/example-run.log"; tail -40 target/example-run.log; }
exit $rc
