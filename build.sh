#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  build.sh <basedir> <target dir>
#  0. copies src/main/java, less the files listed in excluded.txt, to target/src-in: the
#     sources both compilers read
#  1. explodes every AAR that maven-dependency-plugin copied to target/aars
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes, so javac, kotlinc
#     and surefire all see them with no class-path tricks (target/classes is on every class path)
#  3. runs aapt (v1) over app res + every AAR res -> R.java for app + each library package,
#     and the binary resource apk handed to Robolectric via test_config.properties
set -euo pipefail
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. sources in the build: every file of src/main/java but those excluded.txt lists
rm -rf "$OUT/src-in"
mkdir -p "$OUT/src-in"
cp -r "$BASE/src/main/java/." "$OUT/src-in/"
sed -e 's/[[:space:]]*#.*//' -e '/^[[:space:]]*$/d' "$BASE/excluded.txt" | sed 's#^src/main/java/##' |
  (cd "$OUT/src-in" && xargs -r -d '\n' rm -f --)
# stand-ins for outside code (stubs/, README lists them) compile with the sources; the servers in
# stubs/test/java (back-end, middleware) compile with the tests (pom.xml)
if [ -d "$BASE/stubs" ]; then
  # each into the folder of its package: kotlinc finds Java sources only there
  (cd "$BASE/stubs" && find . -path ./test -prune -o \( -name '*.java' -o -name '*.kt' \) -print | while read -r f; do
    pkg=$(sed -n 's/^package[[:space:]]*\([A-Za-z0-9_.]*\).*/\1/p' "$f" | head -1)
    mkdir -p "$OUT/src-in/${pkg//.//}"; cp "$f" "$OUT/src-in/${pkg//.//}/"; done)
fi
echo "sources: $(find "$OUT/src-in" -type f | wc -l) files in the build, $(sed -e 's/[[:space:]]*#.*//' -e '/^[[:space:]]*$/d' "$BASE/excluded.txt" | wc -l) left out (excluded.txt)"

EXPL=$OUT/aar-exploded
GEN=$OUT/generated-sources/r
CFG=$OUT/generated-test-resources/robolectric/com/android/tools
rm -rf "$EXPL" "$GEN" "$OUT/assets"
mkdir -p "$EXPL" "$GEN" "$CFG" "$OUT/classes" "$OUT/test-classes" "$OUT/assets"

res_args=()
pkgs=()
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EXPL/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  # test-scope AARs (androidx.test:monitor ...) go to test-classes only
  dest=$OUT/classes
  [ -e "$OUT/aars-main/$name.aar" ] || dest=$OUT/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  # AARs are made for aapt2; make their res digestible by aapt v1:
  #  - values: format= on an android: attr in <declare-styleable> -> 'already been defined' (constraintlayout 2.x)
  #  - values: <id name="x"/> shorthand -> 'Found tag id where item is expected' (savedstate 1.1, lifecycle 2.3+)
  #  - layouts etc.: forward @id/x refs -> 'No resource found' (material 1.3+): use @+id/x
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  has_res=
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=1; fi
  # an R class for every library that has resources or references some (non-empty R.txt)
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done

# jar manifests / module descriptors of the unzipped jars must not leak into the build output
rm -f "$OUT"/classes/META-INF/MANIFEST.MF "$OUT"/test-classes/META-INF/MANIFEST.MF
find "$OUT/classes" "$OUT/test-classes" -name module-info.class -delete

# the code reads R also as com.jalrilia.trainingapps.R and unnamed.R
extra=$(printf '%s\n' "${pkgs[@]}" com.jalrilia.trainingapps unnamed | sort -u | paste -sd:)
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$OUT/assets/"; fi
echo "aapt: app res + $(( ${#res_args[@]} / 2 )) AAR res dirs; R classes for: $extra"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$OUT/assets" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
PROPS
