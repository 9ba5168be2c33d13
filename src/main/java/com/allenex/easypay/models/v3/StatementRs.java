/*
 * Statement reply: a status, its text and the statement lines.
 */
package com.allenex.easypay.models.v3;

import java.util.List;

public class StatementRs {
    public int status;
    public String statusDesc;
    public List<Statement> statements;
}
