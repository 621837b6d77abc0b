/*
 * Value object holding one page number, its only field, which alone decides equality, the hash
 * code and the text form, so two beans with the same number count as equal list items.
 */
package com.ralvito.dataanalysis.bean;

public final class SearchResultBean {

   private final int curPage;

   public SearchResultBean(int curPage) {
      this.curPage = curPage;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof SearchResultBean) {
            SearchResultBean bean = (SearchResultBean)other;
            if(this.curPage == bean.curPage) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Returning the number itself keeps the hash consistent with equals, since equal beans share
      // curPage.
      return this.curPage;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SearchResultBean(curPage=");
      builder.append(this.curPage);
      builder.append(")");
      return builder.toString();
   }
}
