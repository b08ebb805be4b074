#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied to <build>/aars/{main,test}, puts their
# classes on the class path and runs Debian's aapt to make R.java (app + extra + every AAR package)
# and the resource APK that Robolectric loads.
# Usage: android-prepare.sh <basedir> <builddir> <extra app packages, colon-separated or empty>
set -euo pipefail
BASE=$1; BUILD=$2; EXTRA=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

EX=$BUILD/aar-exploded
GEN=$BUILD/generated-sources/r
rm -rf "$EX" "$GEN" "$BUILD/aapt1-compat-res"
mkdir -p "$EX/main" "$EX/test" "$BUILD/classes" "$BUILD/aar-test-classes" "$GEN" "$BUILD/robolectric" \
         "$BUILD/test-classes/com/android/tools"

explode() {  # <aar> <exploded parent dir> <classes dir>
  local d; d=$2/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$3"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
  return 0
}
shopt -s nullglob
for a in "$BUILD"/aars/main/*.aar; do explode "$a" "$EX/main" "$BUILD/classes"; done
for a in "$BUILD"/aars/test/*.aar; do explode "$a" "$EX/test" "$BUILD/aar-test-classes"; done

# AAR res/ is written for aapt2 and a newer android.jar: rewrite what the old Debian aapt rejects.
"$AAPT" dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$BUILD/framework-attrs.txt"
find "$EX/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl "$BASE/tools/aar-res-compat.pl" "$BUILD/framework-attrs.txt" "$BUILD/aapt1-compat-res"
RES_ARGS=(); PKGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
RES_ARGS+=(-S "$BUILD/aapt1-compat-res")
for d in "$EX"/main/*/; do
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # an R class for every library that has resources of its own or in its R.txt
  if [ -n "$pkg" ] && { [ -s "$d/R.txt" ] || [ -d "$d/res" ]; }; then PKGS+=("$pkg"); fi
done
EXTRA_PKGS=$(printf '%s\n' ${EXTRA//:/ } "${PKGS[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA_PKGS" \
  -F "$BUILD/robolectric/resources.ap_"

APP_PKG=$(tr '\n' ' ' < "$BASE/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/robolectric/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(ls "$EX/main" | wc -l) main AARs, $(ls "$EX/test" | wc -l) test AARs, R for $APP_PKG:$EXTRA_PKGS"
# com.qw.commonutilslib.AppResources is the library's R under another name (the code reaches the same ids both ways)
sed 's/^public final class R {/public final class AppResources {/' "$GEN/com/qw/commonutilslib/R.java" > "$GEN/com/qw/commonutilslib/AppResources.java"
