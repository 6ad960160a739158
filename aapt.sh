#!/usr/bin/env bash
# Compile app res + every unpacked AAR's res/ with Debian aapt (v1) against API 29 framework-res.
# Outputs: target/resources.ap_ (resource APK for Robolectric) and R.java for the app + each AAR package.
set -euo pipefail
cd "$(dirname "$0")"
AAR=target/aar
OUT=target/generated-sources/aapt
mkdir -p "$OUT"
S_ARGS=(-S src/main/res)
# the app's own library packages whose code imports their R
PKGS=(com.cytavel.map com.cytavel.map.maps com.cytavel.mapbundle com.cytavel.fmap.hb_fmap_amap com.hb.ride.permission)
# left-most -S wins on conflicts: app, then appcompat, then the rest
for d in "$AAR/appcompat" $(ls -d "$AAR"/*/ | sed 's|/$||' | grep -v '/appcompat$'); do
  [ -d "$d/res" ] || continue
  # aapt v1 does not know aapt2's <id name="x"/> shorthand
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  # core >= 1.7.0 declares <attr name="android:lStar"/> (API 31), unknown to API-29 framework-res:
  # declare it as a local attr instead; R.java is renamed back below
  find "$d/res" -name '*.xml' -exec sed -i 's|<attr name="android:lStar"\s*/>|<attr name="lStar" format="float"/>|g' {} +
  S_ARGS+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${S_ARGS[@]}" \
  -J "$OUT" -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
find "$OUT" -name R.java -exec sed -i 's/\bColorStateListItem_lStar\b/ColorStateListItem_android_lStar/' {} +
echo "aapt ok: ${#PKGS[@]} library packages: ${PKGS[*]}"
