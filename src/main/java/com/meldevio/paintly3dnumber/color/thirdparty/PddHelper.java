/*
 * Bridges to an optional reporting library through reflection, so the app runs whether or not that
 * class is present. checkPddExist must run first: it initialises the library, caches two static
 * report methods, and sets the flag the report methods check only when every step succeeds. Until
 * then, or after any lookup failure, the reporting calls return without doing anything.
 */
package com.meldevio.paintly3dnumber.color.thirdparty;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * 拼多多辅助类
 */
public class PddHelper {

    private static PddHelper sPddHelper=new PddHelper();

    public static PddHelper getInstance(){
        return  sPddHelper;
    }

    /**
     * Stays false unless init and both method lookups succeed; if init runs but a later lookup
     * fails, it is still set false.
     */
    private boolean isPddExist;

    private Method registerMethod;
    private Method purchaseMethod;

    public void checkPddExist(Application application, boolean isDebug){
        try {
            Class<?> pddConfigClass = Class.forName("com.meldevio.pinduoduo.PddConfig");
            Method initMethod = pddConfigClass.getMethod("init",
                    Application.class,boolean.class);
            initMethod.invoke(null, application,isDebug);
            registerMethod=pddConfigClass.getMethod("reportRegister", String.class, boolean.class);
            purchaseMethod=pddConfigClass.getMethod("reportPurchase", String.class, long.class, boolean.class);
            isPddExist=true;
        } catch (Exception e){
            isPddExist=false;
        }
    }

    public void reportRegisterEvent(String registerMethod, boolean isNew) {
        if(isPddExist){
            // The parameter shadows the field, so this. selects the cached Method; the null target
            // works because the method was looked up as static.
            invokeMethod(null, this.registerMethod, registerMethod, isNew);
        }
    }

    public void reportPurchaseEvent(String orderId, long value, boolean isNew) {
        if(isPddExist){
            invokeMethod(null, this.purchaseMethod, orderId, value, isNew);
        }
    }

    /**
     * Any exception from the call, including one thrown inside the library, is caught and only its
     * message is passed on, so reporting never propagates a failure to callers.
     */
    private void invokeMethod(Object target, Method method, Object... args) {
        try {
            method.invoke(target, args);
        } catch (Exception e) {
            printLog(e.getMessage());
        }
    }

    private void printLog(Object obj) {
    }
}
