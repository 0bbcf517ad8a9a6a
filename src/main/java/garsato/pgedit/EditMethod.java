package garsato.pgedit;

/** Edit method flags.
 */
interface EditMethod {
   /**
    * Values are distinct flags; callers compare against these exact numbers.
    */
   int FIRST_ORDER = 1;
   int SECOND_ORDER = 2;
}
