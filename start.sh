#!/bin/bash
# The start: builds the app, starts the backend stand-in (stubs/) on 127.0.0.1 and launches the app under
# Robolectric: MyApplication, then LoginActivity. Prints the visible texts and writes a PNG after each step.
# Usage: ./start.sh ["step;step;..."]   steps: type:VIEW_ID=text  click:VIEW_ID  back  wait:SECONDS
set -e
cd "$(dirname "$0")"
mvn -q -B install -DskipTests
mvn -q -B -pl app surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=false -Dsteps="${1:-}" -Dstart.out="$PWD/target/screens"
