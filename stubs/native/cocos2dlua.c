/* Stand-in for the cocos2d-x engine's native library libcocos2dlua: forwards each call to org.cocos2dx.lua.LuaEngine.receive as text. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Sends "name(a1, a2, ...)" to LuaEngine.receive. args may hold NULL, printed as "null". */
static void emit(JNIEnv *env, const char *name, int n, const char **args)
{
    size_t len = strlen(name) + 3; /* "(" ")" and NUL */
    for (int i = 0; i < n; i++)
        len += strlen(args[i] ? args[i] : "null") + 2; /* ", " */

    char *buf = malloc(len);
    if (buf == NULL)
        return;
    char *p = buf;
    p += sprintf(p, "%s(", name);
    for (int i = 0; i < n; i++)
        p += sprintf(p, "%s%s", i ? ", " : "", args[i] ? args[i] : "null");
    strcpy(p, ")");

    jclass cls = (*env)->FindClass(env, "org/cocos2dx/lua/LuaEngine");
    if (cls != NULL) {
        jmethodID mid = (*env)->GetStaticMethodID(env, cls, "receive", "(Ljava/lang/String;)V");
        jstring text = (*env)->NewStringUTF(env, buf);
        if (mid != NULL && text != NULL)
            (*env)->CallStaticVoidMethod(env, cls, mid, text);
        if (text != NULL)
            (*env)->DeleteLocalRef(env, text);
        (*env)->DeleteLocalRef(env, cls);
    }
    /* a pending exception (e.g. LuaEngine missing) is left for the Java caller */
    free(buf);
}

/* Modified UTF-8 chars of s, or NULL for a null string; release with put(). */
static const char *get(JNIEnv *env, jstring s)
{
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void put(JNIEnv *env, jstring s, const char *c)
{
    if (s && c)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

/* ---- cn.jj.Bubblehuawei.huawei.EventCenter (static natives) ---- */

JNIEXPORT void JNICALL Java_cn_jj_Bubblehuawei_huawei_EventCenter_payListener(
    JNIEnv *env, jclass cls, jstring orderId, jint price, jstring payChannel)
{
    char num[16];
    snprintf(num, sizeof num, "%d", (int)price);
    const char *a[3] = { get(env, orderId), num, get(env, payChannel) };
    emit(env, "payListener", 3, a);
    put(env, orderId, a[0]);
    put(env, payChannel, a[2]);
}

JNIEXPORT void JNICALL Java_cn_jj_Bubblehuawei_huawei_EventCenter_setDownloadStatus(
    JNIEnv *env, jclass cls, jint status)
{
    char num[16];
    snprintf(num, sizeof num, "%d", (int)status);
    const char *a[1] = { num };
    emit(env, "setDownloadStatus", 1, a);
}

JNIEXPORT void JNICALL Java_cn_jj_Bubblehuawei_huawei_EventCenter_goodsListReq(
    JNIEnv *env, jclass cls, jint totalCount, jstring goodsList)
{
    char num[16];
    snprintf(num, sizeof num, "%d", (int)totalCount);
    const char *a[2] = { num, get(env, goodsList) };
    emit(env, "goodsListReq", 2, a);
    put(env, goodsList, a[1]);
}

JNIEXPORT void JNICALL Java_cn_jj_Bubblehuawei_huawei_EventCenter_StartMessage(
    JNIEnv *env, jclass cls, jstring name, jstring data)
{
    const char *a[2] = { get(env, name), get(env, data) };
    emit(env, "StartMessage", 2, a);
    put(env, name, a[0]);
    put(env, data, a[1]);
}

JNIEXPORT void JNICALL Java_cn_jj_Bubblehuawei_huawei_EventCenter_ZXingCallBack(
    JNIEnv *env, jclass cls, jstring qrcode)
{
    const char *a[1] = { get(env, qrcode) };
    emit(env, "ZXingCallBack", 1, a);
    put(env, qrcode, a[0]);
}

/* ---- cn.jj.Bubblehuawei.huawei.JJAccountManage (instance native) ---- */

JNIEXPORT void JNICALL Java_cn_jj_Bubblehuawei_huawei_JJAccountManage_onUnRegLoginFinished(
    JNIEnv *env, jobject self, jint ret, jstring resultStr)
{
    char num[16];
    snprintf(num, sizeof num, "%d", (int)ret);
    const char *a[2] = { num, get(env, resultStr) };
    emit(env, "onUnRegLoginFinished", 2, a);
    put(env, resultStr, a[1]);
}
