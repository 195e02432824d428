/*
 * Holds integer switches only; PermissionAccessPop offers its reject option only when promission
 * equals 1.
 */
package com.meldevio.paintly3dnumber.color.thirdparty;

public class PermissionConfig {
    public int promission;
    public int oppo_new;
    public int vivo_new;
    public int xiaomi_new;

    public int huawei_new;
    public int yingyongbao_new;

}
