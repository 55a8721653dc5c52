#!/usr/bin/env bash
# Unpacks each AAR from target/aars into target/aar/NAME (res, manifest) and its classes into
# target/classes. Both are made anew whenever the set of AARs changes, so AARs of versions no longer
# resolved don't linger.
set -euo pipefail
cd "$(dirname "$0")/target"
ls aars > aars.list
if cmp -s aars.list aar/aars.list && [ -d classes/androidx ]; then exit 0; fi
rm -rf aar classes && mkdir -p aar classes
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd classes && jar xf "../$j")
  done
done
rm -rf classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
mv aars.list aar/aars.list
