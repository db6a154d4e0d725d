#!/usr/bin/env bash
# Lays out the sources the build compiles: target/src mirrors src/main/java with a symbolic link per file,
# less the files that build-excludes.txt names (one path a line, relative to src/main/java; a path that
# ends in / leaves out the whole folder; # starts a comment). kotlinc and javac both compile target/src.
# Usage: sources.sh <basedir> <build dir>   (env EXTRA_EXCLUDES: a second list, for one build only)
set -euo pipefail
BASE=$1 OUT=$2/src
# The classes of an earlier build would stand in for sources left out now: drop them (what is older than
# android-res.sh's stamp came from the AARs; android-res.sh empties the folder when it runs in full).
if [[ -f $2/android-res.stamp && -d $2/classes ]]; then find "$2/classes" -newer "$2/android-res.stamp" -type f -delete; fi
LIST=${EXCLUDES_LIST:-$BASE/build-excludes.txt}
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort > "$2/all-sources.txt"
{ echo '#'; cat "$LIST" ${EXTRA_EXCLUDES:-} 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d'  | sort -u; } > "$2/excludes.txt"
awk 'NR==FNR { if ($0 == "#") next; if ($0 ~ /\/$/) dirs[++n]=$0; else files[$0]=1; next }
     { if ($0 in files) next; for (i=1;i<=n;i++) if (index($0, dirs[i])==1) next; print }' \
    "$2/excludes.txt" "$2/all-sources.txt" > "$2/included-sources.txt"
sed 's|/[^/]*$||' "$2/included-sources.txt" | sort -u | (cd "$OUT" && xargs -r mkdir -p)
while IFS= read -r f; do ln -s "$BASE/src/main/java/$f" "$OUT/$f"; done < "$2/included-sources.txt"
echo "sources: $(wc -l < "$2/included-sources.txt") of $(wc -l < "$2/all-sources.txt") files in the build"
