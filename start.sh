#!/usr/bin/env bash
# Starts the app: the stub back-end (stubs/test/java/stubserver) on 127.0.0.1 and the launcher,
# SplashScreenActivity, under Robolectric; prints the screen the app reaches.
#   ./start.sh                   a first run: no saved session
#   ./start.sh EMAIL PASSWORD    a device that keeps this user's session (users: stubs/backend-data.json)
set -euo pipefail
cd "$(dirname "$0")"
args=(-B -q test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false)
if [ $# -ge 2 ]; then
  args+=("-Dstart.user=$1" "-Dstart.password=$2")
fi
mvn "${args[@]}" | sed -n '/^=== start/,/^$/p'
