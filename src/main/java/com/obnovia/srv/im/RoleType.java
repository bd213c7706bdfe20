/*
 * Role names for broadcasts. fromString maps any string that is not a constant name, null
 * included, to all.
 */
package com.obnovia.srv.im;

public enum RoleType
{
    all, admins, users;

    public static RoleType fromString(String value)
    {
        RoleType rt = all;
        try
        {
            rt = RoleType.valueOf(value);
        }
        catch (Exception Ex)
        {
            rt = all;
        }
        return rt;
    }
}
