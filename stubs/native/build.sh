#!/bin/bash
# Builds the mappingplaning-lib stand-in (mappingplaning-lib.c) into $1/libmappingplaning-lib.so
# with gcc and the JDK's JNI headers. Maven runs it; tests load it through java.library.path.
set -e
out="$1"
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libmappingplaning-lib.so" "$(dirname "$0")/mappingplaning-lib.c"
