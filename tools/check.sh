#!/usr/bin/env bash
# Compiles the tree in a build folder of its own and reports the compile errors, for parallel work.
#   tools/check.sh NAME [PATH-PREFIX ...]
# Builds in /work/build/NAME (or $CHECK_ROOT/NAME). Files that fail outside the given prefixes are left out
# for the next round (at most 3 rounds), so javac gets to run and the prefixes' own errors all show.
# At most 3 builds (CHECK_SLOTS) run at once on the machine (each takes a slot; kotlinc needs several GB).
# Prints the errors of the files under the prefixes, then the other failing files; exits 0 when the whole
# build succeeded in round 1.
set -uo pipefail
NAME=${1:?name}; shift
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT=${CHECK_ROOT:-/work/build}/$NAME
mkdir -p "$OUT"
EXTRA=$OUT/extra-excludes.txt; : > "$EXTRA"
LOG=$OUT/check.log
mine() { if [ $# -eq 0 ]; then cat; else local re; re=$(printf '%s|' "$@"); grep -E "^(${re%|})"; fi; }
slot=""
while [ -z "$slot" ]; do
  for i in $(seq 1 ${CHECK_SLOTS:-3}); do
    exec {fd}>/tmp/build-slot-$i.lock
    if flock -n "$fd"; then slot=$i; break; fi
    exec {fd}>&-
  done
  [ -z "$slot" ] && sleep 1
done
rc_all=1
for round in $(seq 1 ${CHECK_ROUNDS:-3}); do
  (cd "$BASE" && EXTRA_EXCLUDES=$EXTRA MAVEN_OPTS="-Xmx${CHECK_HEAP:-5g} -XX:+UseParallelGC" \
     mvn -o -B compile -Dbuild.dir="$OUT" > "$LOG" 2>&1)
  rc=$?
  [ $round = 1 ] && rc_all=$rc
  grep -E '^\[ERROR\] ' "$LOG" | sed -E "s#^\[ERROR\] (file://)?$OUT/src/##" | grep -E '^[A-Za-z0-9_/.-]+\.(kt|java)' \
    | sort -u > "$OUT/errors-$round.txt"
  cut -d: -f1 "$OUT/errors-$round.txt" | sort -u > "$OUT/failing-$round.txt"
  mine "$@" < "$OUT/errors-$round.txt" | sed "s/^/[round $round] /"
  [ $rc = 0 ] && { echo "[round $round] build succeeded"; break; }
  others=$(mine "$@" < "$OUT/failing-$round.txt" | comm -23 "$OUT/failing-$round.txt" - )
  [ -s "$OUT/failing-$round.txt" ] || { echo "build failed with no file errors; see $LOG"; grep -m5 '^\[ERROR\]' "$LOG"; break; }
  mine "$@" < "$OUT/failing-$round.txt" >> "$EXTRA"
  [ -n "$others" ] && echo "$others" >> "$EXTRA"
  n=$(echo -n "$others" | grep -c . || true)
  echo "[round $round] other failing files: $n (left out for the next round)$( [ $n -gt 0 ] && echo ': '$(echo "$others" | head -15 | tr '\n' ' '))"
done
echo "BUILD $( [ $rc_all = 0 ] && echo SUCCESS || echo FAILED) (round 1); log: $LOG; left out in later rounds: $(grep -c . "$EXTRA")"
exit $rc_all
