/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package tw.com.renvotor.funtaichung.data.event;

public class SearchInvoice {
}
