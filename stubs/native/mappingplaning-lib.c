/*
 * Stand-in for the native library "mappingplaning-lib" behind
 * com.ixteto.modelblib.lib.domain.core.database.newMission.jniHelper.NativeHelper (the maker's
 * library is not available here). It writes the no-fly-zone files the app then hashes and uploads
 * to the drone: a first line "NFZ <key>" and then the zone data as JSON.
 * Built by stubs/native/build.sh (gcc, the JDK's JNI headers).
 */
#include <jni.h>
#include <stdio.h>

static FILE *open_zone_file(JNIEnv *env, jstring path, jstring key) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f != NULL) {
        const char *k = key ? (*env)->GetStringUTFChars(env, key, NULL) : "";
        fprintf(f, "NFZ %s\n", k);
        if (key) (*env)->ReleaseStringUTFChars(env, key, k);
    }
    return f;
}

/* Writes a JSON string value, escaping quotes and backslashes. */
static void put_string(FILE *f, JNIEnv *env, jstring s) {
    if (s == NULL) { fputs("null", f); return; }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    fputc('"', f);
    for (const char *q = c; *q; q++) {
        if (*q == '"' || *q == '\\') fputc('\\', f);
        fputc(*q, f);
    }
    fputc('"', f);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL
Java_com_ixteto_modelblib_lib_domain_core_database_newMission_jniHelper_NativeHelper_writeNfzFile(
        JNIEnv *env, jclass clazz, jstring mapPath, jstring json, jstring key) {
    FILE *f = open_zone_file(env, mapPath, key);
    if (f == NULL) return;
    const char *j = (*env)->GetStringUTFChars(env, json, NULL);
    fputs(j, f);
    (*env)->ReleaseStringUTFChars(env, json, j);
    fclose(f);
}

/* json is a java.util.List of objects of the class named by key ("a/b/AuthAreaBean"). */
JNIEXPORT void JNICALL
Java_com_ixteto_modelblib_lib_domain_core_database_newMission_jniHelper_NativeHelper_writeAuthNfzFile(
        JNIEnv *env, jclass clazz, jstring mapPath, jobject json, jstring key) {
    const char *cls = (*env)->GetStringUTFChars(env, key, NULL);
    jclass area = (*env)->FindClass(env, cls);
    (*env)->ReleaseStringUTFChars(env, key, cls);
    if (area == NULL) return;
    jclass list = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, list, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    static const char *strings[] = {"uniqid", "name"};
    static const char *floats[] = {"lng", "lat", "radius", "height"};
    static const char *ints[] = {"begin_at", "end_at"};
    FILE *f = open_zone_file(env, mapPath, key);
    if (f == NULL) return;
    jint n = (*env)->CallIntMethod(env, json, size);
    fputc('[', f);
    for (jint i = 0; i < n; i++) {
        jobject item = (*env)->CallObjectMethod(env, json, get, i);
        fputs(i ? ",{" : "{", f);
        for (int s = 0; s < 2; s++) {
            jfieldID id = (*env)->GetFieldID(env, area, strings[s], "Ljava/lang/String;");
            fprintf(f, "\"%s\":", strings[s]);
            put_string(f, env, (jstring) (*env)->GetObjectField(env, item, id));
            fputc(',', f);
        }
        for (int s = 0; s < 4; s++) {
            jfieldID id = (*env)->GetFieldID(env, area, floats[s], "F");
            fprintf(f, "\"%s\":%g,", floats[s], (double) (*env)->GetFloatField(env, item, id));
        }
        for (int s = 0; s < 2; s++) {
            jfieldID id = (*env)->GetFieldID(env, area, ints[s], "I");
            fprintf(f, "\"%s\":%d%s", ints[s], (int) (*env)->GetIntField(env, item, id), s ? "}" : ",");
        }
        (*env)->DeleteLocalRef(env, item);
    }
    fputc(']', f);
    fclose(f);
}
