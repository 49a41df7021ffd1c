#!/usr/bin/env bash
# Build step (pom.xml runs it in generate-sources): lays src/main/java out under target/staged-java, the source
# root of kotlinc and javac, less the files that README.md lists between the "excluded" markers. That README list
# is the build's one exclusion list: each issue that brings an area into the build empties its part of it.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/staged-java
rm -rf "$out"; mkdir -p "$out"
sed -n '/^<!-- excluded: start -->/,/^<!-- excluded: end -->/p' README.md | grep -o 'src/main/java/[^` ]*' \
  | sed 's#^src/main/java/##' | sort > target/excluded-sources.txt || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | comm -23 - target/excluded-sources.txt | while IFS= read -r f; do
    mkdir -p "$out/$(dirname "$f")"; cp -p "src/main/java/$f" "$out/$f"
  done
echo "stage-sources.sh: $(find "$out" -type f | wc -l) files staged, $(wc -l < target/excluded-sources.txt) excluded"
