#!/usr/bin/env bash
# Recomputes build/left-out.txt: starts from every source and drops, pass by pass, the files that
# the compilers report errors in, until the build compiles. Run from the project root; slow (a
# compile a pass).
set -u
: > build/left-out.txt
for i in $(seq 1 40); do
  mkdir -p target; log=target/left-out-pass.log
  # drop the classes compiled by earlier passes (AAR classes are older than the unpack markers)
  m=$(ls -t target/classes/.*.aar 2>/dev/null | tail -1)
  [ -n "$m" ] && find target/classes -name '*.class' -newer "$m" -delete
  mvn -B -o -q compile > "$log" 2>&1 && { echo "compiles; $(wc -l < build/left-out.txt) left out"; exit 0; }
  bad=$(grep -E "^\[ERROR\] (file://)?$PWD/target/java/" "$log" | sed -E 's#.*target/java/##; s#(\.kt|\.java).*#\1#' | sort -u)
  [ -z "$bad" ] && { echo "errors outside src/main/java: see $log"; exit 1; }
  echo "$bad" >> build/left-out.txt
  sort -u -o build/left-out.txt build/left-out.txt
  echo "pass $i: $(echo "$bad" | wc -l) dropped, $(wc -l < build/left-out.txt) left out"
done
