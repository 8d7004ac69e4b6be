#!/bin/bash
# Unpacks the classes of each AAR into target/classes (test-scoped ones into target/test-classes)
# and generates R for the app and each AAR with Debian's aapt.
set -e
mkdir -p target/generated-sources/r target/classes target/test-classes
res=(); pkgs=()
for aar in target/aars/*.aar target/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  out=target/classes; [[ $aar == target/test-aars/* ]] && out=target/test-classes
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  # SmartRefreshLayout and its header/footer are built against the support library: rewrite it to AndroidX as Jetifier would
  [[ $aar == */refresh-* ]] && java -cp "target/tools/*" build/Jetify.java "$d/classes.jar" "$out"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# the liveness SDK reads its strings through com.chuanglan.alivedetected.R
pkgs+=(com.chuanglan.alivedetected)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
