#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied to target/aar:
# unpacks each AAR, puts its classes.jar into target/classes, packages the app's res with the
# AARs' res through Debian's aapt (R classes of the library packages into target/gen, the app keeps
# its committed R.java and its numbers) and tells Robolectric where the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/gen" "$t/res"
mkdir -p "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
cp -r src/main/res "$t/res"

packages=(); res=()
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -q "$aar" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$t/classes"
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # What aapt1 rejects in these AARs: a format on a redefined android: attr, "@id/x" used
  # before its "@+id/x" in a layout.
  sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"/res/values/values.xml 2>/dev/null || true
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
done

# AARs that only the tests use (Robolectric's androidx.test): their classes for the tests.
for aar in "$t"/aar-test/*.aar; do
  [ -e "$t/aar/${aar##*/}" ] && continue
  unzip -q -o "$aar" classes.jar -d "${aar%.aar}"
  unzip -q -o "${aar%.aar}/classes.jar" -d "$t/test-classes"
done

# public.xml pins each resource that the app's res defines to its number in R.java.
for f in src/main/res/*/*; do
  dir=$(basename "$(dirname "$f")"); name=$(basename "$f")
  case $dir in
    values*) sed -nE 's/.*<(item type="([a-z]+)"|([a-z]+)) name="([^"]+)".*/\2\3 \4/p' "$f" ;;
    *) echo "${dir%%-*} ${name%%.*}" ;;
  esac
done > "$t/defined.txt"
{
  echo '<resources>'
  awk 'NR == FNR { n = $2; gsub(/\./, "_", n); def[$1 " " n] = $2; next }
       /static final class/ { type = $5 }
       /public static int/ { sub(/;.*/, "", $6); k = type " " $4
         if (k in def) printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, def[k], $6 }' \
      "$t/defined.txt" src/main/java/neo/app/jamas/R.java
  echo '</resources>'
} > "$t/res/values/public.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S "$t/res" "${res[@]}" -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
rm "$t/gen/neo/app/jamas/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=neo.app.jamas
PROPS
