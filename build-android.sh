#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: build-android.sh <basedir> <target>
# Needs Debian packages: aapt android-framework-res
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

# 1. Explode each AAR (copied by maven-dependency-plugin) into target/aar/<scope>/<groupId>.<artifactId>/
#    and put its classes.jar (and libs/*.jar) on the class path by extracting them into the classes dir.
unz() { # <zip> <dir>   (unzip is ~10x faster than one `jar` JVM per archive)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
extract() { # <aar dir> <classes dir>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    unz "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unz "$jar" "$2"
    done
  done
  rm -rf "$2/META-INF"
}
extract "$OUT/aar/main" "$OUT/classes"
extract "$OUT/aar/test" "$OUT/test-classes"

# 2. aapt over the app res + every AAR res; R.java for the app package and every library package.
args=(-S "$BASE/src/main/res")
pkgs=()
for dir in "$OUT"/aar/main/*/; do
  res="${dir}res"
  if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
    args+=(-S "$res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
R_DIR="$OUT/generated-sources/r"
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$R_DIR" \
  -F "$OUT/resources.ap_"

# 3. Tell Robolectric where the binary resources are (and give the tests a private java.io.tmpdir).
mkdir -p "$OUT/tmp"
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps
PROPS
