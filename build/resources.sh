#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes where javac and surefire
# see them, and links the app's resources with Debian's aapt: R for the app's own R packages and
# for every AAR package, and the .ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/aar-classes $T/test-classes/com/android/tools $T/generated-sources/r
RES_DIRS=()
PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/> in values.xml
    find "$dir/res" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  out=$T/aar-classes
  case "$name" in monitor-*) out=$T/test-classes ;; esac
  if [ ! -f "$dir/.unzipped" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
    done
    touch "$dir/.unzipped"
  fi
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    RES_DIRS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
python3 build/jetify.py $T/aar-classes $T/aar
cp -r $T/aar-classes/. $T/classes/
# the app's own R packages: every `import x.y.R;` (Java) or `import x.y.R` (Kotlin) in the tree
while read -r p; do PKGS+=("$p"); done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R(;|\s*$)' src/main stubs 2>/dev/null | sed -E 's/^import (.*)\.R.*/\1/' | sort -u)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx 'com.ixvetix.jieyao' | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_DIRS[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_ -J $T/generated-sources/r \
  --extra-packages "$EXTRA"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixvetix.jieyao
PROPS
python3 build/parts.py "$T"
