/*
 * An empty final class with no fields, no methods and no state.
 */
package com.talbevan.bestpoker;

public final class ResourceStub
{
}
