// Stand-in for the Tapsell SDK's DefaultErrorModel: a server's error answer, a type only here (no ad server).
package ir.tapsell.sdk.models.responseModels;

public class DefaultErrorModel {
}
