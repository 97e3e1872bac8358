/*
 * An empty class with no members; SoftXmlHandler takes one in its constructors.
 */
package cn.jalmeria.zstar;

public final class SoftParser {
}
