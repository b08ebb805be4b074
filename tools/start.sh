#!/usr/bin/env bash
# Starts the app as the Android host would (README, "Start the app"): the backend stand-in, then the
# launcher activity or the given one under Robolectric; prints the screen and saves target/screen.png.
# Usage: tools/start.sh [activity class] [extras k=v,k=long:1,k=int:2,k=bool:true] [clicks id1,id2] [-Dname=value ...]
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dstart.activity=${1:-}" "-Dstart.extras=${2:-}" "-Dstart.clicks=${3:-}" "${@:4}"
