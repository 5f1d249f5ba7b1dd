/*
 * Adapts a DeveloperFieldInfo to ICruxFitDeveloperField. The methods a, f and g only check that
 * info is set, throwing a NullPointerException through throw null when it is not. They then return
 * the fixed values null, 0 and 1, while k returns the info's fieldNumber.
 */
package unnamed;

import com.ralrevio.crux.fit.ICruxFitDeveloperField;

public class CruxFitDeveloperFieldAdapter extends BaseFitDeveloperField implements ICruxFitDeveloperField {
   public DeveloperFieldInfo info;

   public CruxFitDeveloperFieldAdapter(DeveloperFieldInfo info) {
      this.info = info;
   }

   @Override
   public String a() {
      if (this.info == null) {
         throw null;
      }
      return null;
   }

   @Override
   public double f() {
      if (this.info == null) {
         throw null;
      }
      return 0;
   }

   @Override
   public double g() {
      if (this.info == null) {
         throw null;
      }
      return 1;
   }

   @Override
   public int k() {
      return this.info.fieldNumber;
   }

   /**
    * Copies the base state and then shares the same info reference as the source object.
    */
   public CruxFitDeveloperFieldAdapter(CruxFitDeveloperFieldAdapter other) {
      super(other);
      this.info = other.info;
   }

   @Override
   public FitSubField j(int index) {
      return null;
   }
}
