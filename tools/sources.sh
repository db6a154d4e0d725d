#!/usr/bin/env bash
# Lays out the sources the build compiles: target/src mirrors src/main/java with a symbolic link per file,
# less the files that build-excludes.txt names (one path a line, relative to src/main/java; a path that
# ends in / leaves out the whole folder; # starts a comment). kotlinc and javac both compile target/src.
# Usage: sources.sh <basedir> <build dir>
set -euo pipefail
BASE=$1 OUT=$2/src
LIST=$BASE/build-excludes.txt
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort > "$2/all-sources.txt"
{ echo '#'; sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" 2>/dev/null | sort -u; } > "$2/excludes.txt"
awk 'NR==FNR { if ($0 == "#") next; if ($0 ~ /\/$/) dirs[++n]=$0; else files[$0]=1; next }
     { if ($0 in files) next; for (i=1;i<=n;i++) if (index($0, dirs[i])==1) next; print }' \
    "$2/excludes.txt" "$2/all-sources.txt" > "$2/included-sources.txt"
sed 's|/[^/]*$||' "$2/included-sources.txt" | sort -u | (cd "$OUT" && xargs -r mkdir -p)
while IFS= read -r f; do ln -s "$BASE/src/main/java/$f" "$OUT/$f"; done < "$2/included-sources.txt"
echo "sources: $(wc -l < "$2/included-sources.txt") of $(wc -l < "$2/all-sources.txt") files in the build"
