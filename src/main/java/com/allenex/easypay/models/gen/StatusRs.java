/*
 * Carries only an integer status code in one public field.
 */
package com.allenex.easypay.models.gen;

public class StatusRs {
    public int status;
}
