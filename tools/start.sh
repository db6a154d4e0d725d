#!/usr/bin/env bash
# Starts the app as Android would from its icon, with Robolectric playing Android (src/test/java/start/AppStart.kt):
# BeatApplication.onCreate with its startup tasks, then RootActivity from the launcher intent (or a VIEW intent
# with --uri). Prints the visible texts and the view tree, saves PNG screenshots, then follows the steps,
# printing the screen after each. Meanwhile it runs two stand-ins: the server stand-in (stubs/server, BeatStubServer on
# stub.port) and the vendors' stand-in (VendorStubServer on vendor.port: consent gate, tracking, Amplitude).
#   tools/start.sh [--uri rensavo://release/ID] [--out DIR] [tap:<id-name or text>] [type:<id-name>=<text>] [back] [wait:<ms>] ...
#   [menu:<title>] [work] [web:<field>=<value>&...] (sends the form of the page the web view shows)
#   [js:<interface>.<method>=<arguments>] [enter:<id-name>] [stars:<id-name>=<n>] [sms:<id-name>=<number>]
#   [notify:<action title>] (presses an action of a posted notification) (README, "Start the app")
# START_BUILD_DIR sets Maven's build folder (default target).
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT=${START_BUILD_DIR:-$BASE/target}
args=$(printf '%s\n' "$@")
[[ " $* " == *" --out "* ]] || args=$(printf -- '--out\n%s\n%s' "$OUT/start" "$args")
mkdir -p "$OUT" && rm -f "$OUT/start/screen.txt"
cd "$BASE" && START_ARGS="$args" MAVEN_OPTS="${MAVEN_OPTS_START:--Xmx6g -XX:+UseParallelGC}" \
  mvn -o -q test -Dbuild.dir="$OUT" -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false > "$OUT/start.log" 2>&1
rc=$?
out_dir=$(printf '%s\n' "$args" | awk 'p{print;exit} /^--out$/{p=1}')
if [ -f "$out_dir/screen.txt" ]; then cat "$out_dir/screen.txt"; fi
[ $rc = 0 ] || { echo "start failed (rc $rc); see $OUT/start.log"; grep -m20 -E 'Exception|Error|FAIL' "$OUT/start.log"; }
exit $rc
