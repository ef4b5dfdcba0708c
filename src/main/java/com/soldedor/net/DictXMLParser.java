/*
 * Declares an empty DictXMLParser class with no state or behaviour.
 */
package com.soldedor.net;

public class DictXMLParser{
}
