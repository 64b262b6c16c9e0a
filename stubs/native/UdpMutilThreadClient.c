/*
 * Replacement for libUdpMutilThreadClient, the camera vendor's native UDP client, which is not in
 * the tree and cannot be had. It backs com.socket.support.UdpClientMutilThread: init(ip) opens a
 * UDP socket on a port of its own setting (UDP_MUTIL_THREAD_CLIENT_PORT, 9005 by default), start()
 * receives datagrams from that host on a thread and hands each to the object's
 * callBack(byte[], int), stop() ends the thread and release() closes the socket. One client at a
 * time.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

static JavaVM *vm;
static jobject client;
static jmethodID callback;
static int sock = -1;
static struct in_addr host;
static volatile int running;
static pthread_t thread;
static int started;

static void *receive(void *unused) {
    JNIEnv *env;
    unsigned char buf[65536];
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    while (running) {
        struct sockaddr_in from;
        socklen_t len = sizeof(from);
        ssize_t n = recvfrom(sock, buf, sizeof(buf), 0, (struct sockaddr *) &from, &len);
        if (n <= 0 || from.sin_addr.s_addr != host.s_addr) {
            continue;
        }
        jbyteArray packet = (*env)->NewByteArray(env, (jsize) n);
        (*env)->SetByteArrayRegion(env, packet, 0, (jsize) n, (jbyte *) buf);
        (*env)->CallVoidMethod(env, client, callback, packet, (jint) n);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, packet);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_thread(void) {
    if (started) {
        running = 0;
        pthread_join(thread, NULL);
        started = 0;
    }
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_init(JNIEnv *env, jobject self, jstring ip) {
    const char *text = (*env)->GetStringUTFChars(env, ip, NULL);
    inet_pton(AF_INET, text, &host);
    (*env)->ReleaseStringUTFChars(env, ip, text);
    (*env)->GetJavaVM(env, &vm);
    if (client != NULL) {
        (*env)->DeleteGlobalRef(env, client);
    }
    client = (*env)->NewGlobalRef(env, self);
    callback = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "callBack", "([BI)V");
    if (sock < 0) {
        const char *port = getenv("UDP_MUTIL_THREAD_CLIENT_PORT");
        struct sockaddr_in local;
        struct timeval wait = {0, 200000};
        memset(&local, 0, sizeof(local));
        local.sin_family = AF_INET;
        local.sin_addr.s_addr = htonl(INADDR_ANY);
        local.sin_port = htons(port != NULL ? atoi(port) : 9005);
        sock = socket(AF_INET, SOCK_DGRAM, 0);
        setsockopt(sock, SOL_SOCKET, SO_RCVTIMEO, &wait, sizeof(wait));
        bind(sock, (struct sockaddr *) &local, sizeof(local));
    }
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_start(JNIEnv *env, jobject self) {
    if (!started && sock >= 0) {
        running = 1;
        started = pthread_create(&thread, NULL, receive, NULL) == 0;
    }
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_stop(JNIEnv *env, jobject self) {
    stop_thread();
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_release(JNIEnv *env, jobject self) {
    stop_thread();
    if (sock >= 0) {
        close(sock);
        sock = -1;
    }
    if (client != NULL) {
        (*env)->DeleteGlobalRef(env, client);
        client = NULL;
    }
}
