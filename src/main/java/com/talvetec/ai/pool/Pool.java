/*
 * Declares an empty class with no fields or methods.
 */
package com.talvetec.ai.pool;

public class Pool {
}
